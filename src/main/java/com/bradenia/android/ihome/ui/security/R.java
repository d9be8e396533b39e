package com.bradenia.android.ihome.ui.security;

public final class R {
	public static final class anim {
		public static final int anim_in = 0x7f040000;

		public static final int dialog_anim = 0x7f040001;

		public static final int fading_in = 0x7f040002;

		public static final int fading_out = 0x7f040003;

		public static final int push_bottom_in = 0x7f040006;

		public static final int push_bottom_in2 = 0x7f040007;

		public static final int push_bottom_out = 0x7f040008;

		public static final int scenario_selected_anim_tv = 0x7f04000d;

	}

	public static final class attr {
		public static final int aspectRatioX = 0x7f010002;

		public static final int aspectRatioY = 0x7f010003;

		public static final int bimap = 0x7f010006;

		public static final int colorPercent = 0x7f010007;

		public static final int fixAspectRatio = 0x7f010001;

		public static final int guidelines = 0x7f010000;

		public static final int imageResource = 0x7f010004;

		public static final int onKeyLongPress = 0x7f010005;

	}

	public static final class color {
		public static final int black_press = 0x7f080012;

		public static final int black_translucent = 0x7f08000b;

		public static final int child = 0x7f080011;

		public static final int child_press = 0x7f08000e;

		public static final int child_press_tv = 0x7f08000f;

		public static final int dividingline = 0x7f080015;

		public static final int fullscreen_dlg_bg = 0x7f080013;

		public static final int group = 0x7f080010;

		public static final int group_press = 0x7f08000d;

		public static final int group_press_tv = 0x7f08000c;

		public static final int list_default = 0x7f080014;

		public static final int security_warning = 0x7f080017;

		public static final int security_warning_select = 0x7f080016;

		public static final int text_color = 0x7f080022;

		public static final int textview_5353_sel = 0x7f080023;

		public static final int textview_sel = 0x7f080024;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f09044b;

		public static final int activity_vertical_margin = 0x7f09044c;

		public static final int textsize1 = 0x7f0903ea;

		public static final int textsize10 = 0x7f0903f3;

		public static final int textsize11 = 0x7f0903f4;

		public static final int textsize12 = 0x7f0903f5;

		public static final int textsize13 = 0x7f0903f6;

		public static final int textsize14 = 0x7f0903f7;

		public static final int textsize15 = 0x7f0903f8;

		public static final int textsize16 = 0x7f0903f9;

		public static final int textsize17 = 0x7f0903fa;

		public static final int textsize18 = 0x7f0903fb;

		public static final int textsize19 = 0x7f0903fc;

		public static final int textsize2 = 0x7f0903eb;

		public static final int textsize20 = 0x7f0903fd;

		public static final int textsize21 = 0x7f0903fe;

		public static final int textsize22 = 0x7f0903ff;

		public static final int textsize23 = 0x7f090400;

		public static final int textsize24 = 0x7f090401;

		public static final int textsize25 = 0x7f090402;

		public static final int textsize26 = 0x7f090403;

		public static final int textsize27 = 0x7f090404;

		public static final int textsize28 = 0x7f090405;

		public static final int textsize29 = 0x7f090406;

		public static final int textsize3 = 0x7f0903ec;

		public static final int textsize30 = 0x7f090407;

		public static final int textsize31 = 0x7f090408;

		public static final int textsize32 = 0x7f090409;

		public static final int textsize33 = 0x7f09040a;

		public static final int textsize34 = 0x7f09040b;

		public static final int textsize35 = 0x7f09040c;

		public static final int textsize36 = 0x7f09040d;

		public static final int textsize37 = 0x7f09040e;

		public static final int textsize38 = 0x7f09040f;

		public static final int textsize39 = 0x7f090410;

		public static final int textsize4 = 0x7f0903ed;

		public static final int textsize40 = 0x7f090411;

		public static final int textsize41 = 0x7f090412;

		public static final int textsize42 = 0x7f090413;

		public static final int textsize43 = 0x7f090414;

		public static final int textsize44 = 0x7f090415;

		public static final int textsize45 = 0x7f090416;

		public static final int textsize46 = 0x7f090417;

		public static final int textsize47 = 0x7f090418;

		public static final int textsize48 = 0x7f090419;

		public static final int textsize49 = 0x7f09041a;

		public static final int textsize5 = 0x7f0903ee;

		public static final int textsize50 = 0x7f09041b;

		public static final int textsize51 = 0x7f09041d;

		public static final int textsize52 = 0x7f09041e;

		public static final int textsize53 = 0x7f09041f;

		public static final int textsize54 = 0x7f090420;

		public static final int textsize55 = 0x7f090421;

		public static final int textsize56 = 0x7f090422;

		public static final int textsize57 = 0x7f090423;

		public static final int textsize58 = 0x7f090424;

		public static final int textsize59 = 0x7f090425;

		public static final int textsize6 = 0x7f0903ef;

		public static final int textsize60 = 0x7f090426;

		public static final int textsize61 = 0x7f090427;

		public static final int textsize62 = 0x7f090428;

		public static final int textsize63 = 0x7f090429;

		public static final int textsize64 = 0x7f09042a;

		public static final int textsize65 = 0x7f09042b;

		public static final int textsize66 = 0x7f09042c;

		public static final int textsize67 = 0x7f09042d;

		public static final int textsize68 = 0x7f09042e;

		public static final int textsize69 = 0x7f09042f;

		public static final int textsize7 = 0x7f0903f0;

		public static final int textsize70 = 0x7f090430;

		public static final int textsize71 = 0x7f090431;

		public static final int textsize72 = 0x7f090432;

		public static final int textsize73 = 0x7f090433;

		public static final int textsize74 = 0x7f090434;

		public static final int textsize75 = 0x7f090435;

		public static final int textsize76 = 0x7f090436;

		public static final int textsize77 = 0x7f090437;

		public static final int textsize78 = 0x7f090438;

		public static final int textsize79 = 0x7f090439;

		public static final int textsize8 = 0x7f0903f1;

		public static final int textsize80 = 0x7f09043a;

		public static final int textsize81 = 0x7f09043b;

		public static final int textsize82 = 0x7f09043c;

		public static final int textsize83 = 0x7f09043d;

		public static final int textsize84 = 0x7f09043e;

		public static final int textsize85 = 0x7f09043f;

		public static final int textsize86 = 0x7f090440;

		public static final int textsize87 = 0x7f090441;

		public static final int textsize88 = 0x7f090442;

		public static final int textsize89 = 0x7f090443;

		public static final int textsize9 = 0x7f0903f2;

		public static final int textsize90 = 0x7f090444;

		public static final int textsize91 = 0x7f090445;

		public static final int textsize92 = 0x7f090446;

		public static final int textsize93 = 0x7f090447;

		public static final int textsize94 = 0x7f090448;

		public static final int textsize95 = 0x7f090449;

		public static final int textsize96 = 0x7f09044a;

		public static final int width1 = 0x7f090002;

		public static final int width10 = 0x7f09000b;

		public static final int width100 = 0x7f090065;

		public static final int width1000 = 0x7f0903e9;

		public static final int width1001 = 0x7f09041c;

		public static final int width101 = 0x7f090066;

		public static final int width102 = 0x7f090067;

		public static final int width103 = 0x7f090068;

		public static final int width104 = 0x7f090069;

		public static final int width105 = 0x7f09006a;

		public static final int width106 = 0x7f09006b;

		public static final int width107 = 0x7f09006c;

		public static final int width108 = 0x7f09006d;

		public static final int width109 = 0x7f09006e;

		public static final int width11 = 0x7f09000c;

		public static final int width110 = 0x7f09006f;

		public static final int width111 = 0x7f090070;

		public static final int width112 = 0x7f090071;

		public static final int width113 = 0x7f090072;

		public static final int width114 = 0x7f090073;

		public static final int width115 = 0x7f090074;

		public static final int width116 = 0x7f090075;

		public static final int width117 = 0x7f090076;

		public static final int width118 = 0x7f090077;

		public static final int width119 = 0x7f090078;

		public static final int width12 = 0x7f09000d;

		public static final int width120 = 0x7f090079;

		public static final int width121 = 0x7f09007a;

		public static final int width122 = 0x7f09007b;

		public static final int width123 = 0x7f09007c;

		public static final int width124 = 0x7f09007d;

		public static final int width125 = 0x7f09007e;

		public static final int width126 = 0x7f09007f;

		public static final int width127 = 0x7f090080;

		public static final int width128 = 0x7f090081;

		public static final int width129 = 0x7f090082;

		public static final int width13 = 0x7f09000e;

		public static final int width130 = 0x7f090083;

		public static final int width131 = 0x7f090084;

		public static final int width132 = 0x7f090085;

		public static final int width133 = 0x7f090086;

		public static final int width134 = 0x7f090087;

		public static final int width135 = 0x7f090088;

		public static final int width136 = 0x7f090089;

		public static final int width137 = 0x7f09008a;

		public static final int width138 = 0x7f09008b;

		public static final int width139 = 0x7f09008c;

		public static final int width14 = 0x7f09000f;

		public static final int width140 = 0x7f09008d;

		public static final int width141 = 0x7f09008e;

		public static final int width142 = 0x7f09008f;

		public static final int width143 = 0x7f090090;

		public static final int width144 = 0x7f090091;

		public static final int width145 = 0x7f090092;

		public static final int width146 = 0x7f090093;

		public static final int width147 = 0x7f090094;

		public static final int width148 = 0x7f090095;

		public static final int width149 = 0x7f090096;

		public static final int width15 = 0x7f090010;

		public static final int width150 = 0x7f090097;

		public static final int width151 = 0x7f090098;

		public static final int width152 = 0x7f090099;

		public static final int width153 = 0x7f09009a;

		public static final int width154 = 0x7f09009b;

		public static final int width155 = 0x7f09009c;

		public static final int width156 = 0x7f09009d;

		public static final int width157 = 0x7f09009e;

		public static final int width158 = 0x7f09009f;

		public static final int width159 = 0x7f0900a0;

		public static final int width16 = 0x7f090011;

		public static final int width160 = 0x7f0900a1;

		public static final int width161 = 0x7f0900a2;

		public static final int width162 = 0x7f0900a3;

		public static final int width163 = 0x7f0900a4;

		public static final int width164 = 0x7f0900a5;

		public static final int width165 = 0x7f0900a6;

		public static final int width166 = 0x7f0900a7;

		public static final int width167 = 0x7f0900a8;

		public static final int width168 = 0x7f0900a9;

		public static final int width169 = 0x7f0900aa;

		public static final int width17 = 0x7f090012;

		public static final int width170 = 0x7f0900ab;

		public static final int width171 = 0x7f0900ac;

		public static final int width172 = 0x7f0900ad;

		public static final int width173 = 0x7f0900ae;

		public static final int width174 = 0x7f0900af;

		public static final int width175 = 0x7f0900b0;

		public static final int width176 = 0x7f0900b1;

		public static final int width177 = 0x7f0900b2;

		public static final int width178 = 0x7f0900b3;

		public static final int width179 = 0x7f0900b4;

		public static final int width18 = 0x7f090013;

		public static final int width180 = 0x7f0900b5;

		public static final int width181 = 0x7f0900b6;

		public static final int width182 = 0x7f0900b7;

		public static final int width183 = 0x7f0900b8;

		public static final int width184 = 0x7f0900b9;

		public static final int width185 = 0x7f0900ba;

		public static final int width186 = 0x7f0900bb;

		public static final int width187 = 0x7f0900bc;

		public static final int width188 = 0x7f0900bd;

		public static final int width189 = 0x7f0900be;

		public static final int width19 = 0x7f090014;

		public static final int width190 = 0x7f0900bf;

		public static final int width191 = 0x7f0900c0;

		public static final int width192 = 0x7f0900c1;

		public static final int width193 = 0x7f0900c2;

		public static final int width194 = 0x7f0900c3;

		public static final int width195 = 0x7f0900c4;

		public static final int width196 = 0x7f0900c5;

		public static final int width197 = 0x7f0900c6;

		public static final int width198 = 0x7f0900c7;

		public static final int width199 = 0x7f0900c8;

		public static final int width2 = 0x7f090003;

		public static final int width20 = 0x7f090015;

		public static final int width200 = 0x7f0900c9;

		public static final int width201 = 0x7f0900ca;

		public static final int width202 = 0x7f0900cb;

		public static final int width203 = 0x7f0900cc;

		public static final int width204 = 0x7f0900cd;

		public static final int width205 = 0x7f0900ce;

		public static final int width206 = 0x7f0900cf;

		public static final int width207 = 0x7f0900d0;

		public static final int width208 = 0x7f0900d1;

		public static final int width209 = 0x7f0900d2;

		public static final int width21 = 0x7f090016;

		public static final int width210 = 0x7f0900d3;

		public static final int width211 = 0x7f0900d4;

		public static final int width212 = 0x7f0900d5;

		public static final int width213 = 0x7f0900d6;

		public static final int width214 = 0x7f0900d7;

		public static final int width215 = 0x7f0900d8;

		public static final int width216 = 0x7f0900d9;

		public static final int width217 = 0x7f0900da;

		public static final int width218 = 0x7f0900db;

		public static final int width219 = 0x7f0900dc;

		public static final int width22 = 0x7f090017;

		public static final int width220 = 0x7f0900dd;

		public static final int width221 = 0x7f0900de;

		public static final int width222 = 0x7f0900df;

		public static final int width223 = 0x7f0900e0;

		public static final int width224 = 0x7f0900e1;

		public static final int width225 = 0x7f0900e2;

		public static final int width226 = 0x7f0900e3;

		public static final int width227 = 0x7f0900e4;

		public static final int width228 = 0x7f0900e5;

		public static final int width229 = 0x7f0900e6;

		public static final int width23 = 0x7f090018;

		public static final int width230 = 0x7f0900e7;

		public static final int width231 = 0x7f0900e8;

		public static final int width232 = 0x7f0900e9;

		public static final int width233 = 0x7f0900ea;

		public static final int width234 = 0x7f0900eb;

		public static final int width235 = 0x7f0900ec;

		public static final int width236 = 0x7f0900ed;

		public static final int width237 = 0x7f0900ee;

		public static final int width238 = 0x7f0900ef;

		public static final int width239 = 0x7f0900f0;

		public static final int width24 = 0x7f090019;

		public static final int width240 = 0x7f0900f1;

		public static final int width241 = 0x7f0900f2;

		public static final int width242 = 0x7f0900f3;

		public static final int width243 = 0x7f0900f4;

		public static final int width244 = 0x7f0900f5;

		public static final int width245 = 0x7f0900f6;

		public static final int width246 = 0x7f0900f7;

		public static final int width247 = 0x7f0900f8;

		public static final int width248 = 0x7f0900f9;

		public static final int width249 = 0x7f0900fa;

		public static final int width25 = 0x7f09001a;

		public static final int width250 = 0x7f0900fb;

		public static final int width251 = 0x7f0900fc;

		public static final int width252 = 0x7f0900fd;

		public static final int width253 = 0x7f0900fe;

		public static final int width254 = 0x7f0900ff;

		public static final int width255 = 0x7f090100;

		public static final int width256 = 0x7f090101;

		public static final int width257 = 0x7f090102;

		public static final int width258 = 0x7f090103;

		public static final int width259 = 0x7f090104;

		public static final int width26 = 0x7f09001b;

		public static final int width260 = 0x7f090105;

		public static final int width261 = 0x7f090106;

		public static final int width262 = 0x7f090107;

		public static final int width263 = 0x7f090108;

		public static final int width264 = 0x7f090109;

		public static final int width265 = 0x7f09010a;

		public static final int width266 = 0x7f09010b;

		public static final int width267 = 0x7f09010c;

		public static final int width268 = 0x7f09010d;

		public static final int width269 = 0x7f09010e;

		public static final int width27 = 0x7f09001c;

		public static final int width270 = 0x7f09010f;

		public static final int width271 = 0x7f090110;

		public static final int width272 = 0x7f090111;

		public static final int width273 = 0x7f090112;

		public static final int width274 = 0x7f090113;

		public static final int width275 = 0x7f090114;

		public static final int width276 = 0x7f090115;

		public static final int width277 = 0x7f090116;

		public static final int width278 = 0x7f090117;

		public static final int width279 = 0x7f090118;

		public static final int width28 = 0x7f09001d;

		public static final int width280 = 0x7f090119;

		public static final int width281 = 0x7f09011a;

		public static final int width282 = 0x7f09011b;

		public static final int width283 = 0x7f09011c;

		public static final int width284 = 0x7f09011d;

		public static final int width285 = 0x7f09011e;

		public static final int width286 = 0x7f09011f;

		public static final int width287 = 0x7f090120;

		public static final int width288 = 0x7f090121;

		public static final int width289 = 0x7f090122;

		public static final int width29 = 0x7f09001e;

		public static final int width290 = 0x7f090123;

		public static final int width291 = 0x7f090124;

		public static final int width292 = 0x7f090125;

		public static final int width293 = 0x7f090126;

		public static final int width294 = 0x7f090127;

		public static final int width295 = 0x7f090128;

		public static final int width296 = 0x7f090129;

		public static final int width297 = 0x7f09012a;

		public static final int width298 = 0x7f09012b;

		public static final int width299 = 0x7f09012c;

		public static final int width3 = 0x7f090004;

		public static final int width30 = 0x7f09001f;

		public static final int width300 = 0x7f09012d;

		public static final int width301 = 0x7f09012e;

		public static final int width302 = 0x7f09012f;

		public static final int width303 = 0x7f090130;

		public static final int width304 = 0x7f090131;

		public static final int width305 = 0x7f090132;

		public static final int width306 = 0x7f090133;

		public static final int width307 = 0x7f090134;

		public static final int width308 = 0x7f090135;

		public static final int width309 = 0x7f090136;

		public static final int width31 = 0x7f090020;

		public static final int width310 = 0x7f090137;

		public static final int width311 = 0x7f090138;

		public static final int width312 = 0x7f090139;

		public static final int width313 = 0x7f09013a;

		public static final int width314 = 0x7f09013b;

		public static final int width315 = 0x7f09013c;

		public static final int width316 = 0x7f09013d;

		public static final int width317 = 0x7f09013e;

		public static final int width318 = 0x7f09013f;

		public static final int width319 = 0x7f090140;

		public static final int width32 = 0x7f090021;

		public static final int width320 = 0x7f090141;

		public static final int width321 = 0x7f090142;

		public static final int width322 = 0x7f090143;

		public static final int width323 = 0x7f090144;

		public static final int width324 = 0x7f090145;

		public static final int width325 = 0x7f090146;

		public static final int width326 = 0x7f090147;

		public static final int width327 = 0x7f090148;

		public static final int width328 = 0x7f090149;

		public static final int width329 = 0x7f09014a;

		public static final int width33 = 0x7f090022;

		public static final int width330 = 0x7f09014b;

		public static final int width331 = 0x7f09014c;

		public static final int width332 = 0x7f09014d;

		public static final int width333 = 0x7f09014e;

		public static final int width334 = 0x7f09014f;

		public static final int width335 = 0x7f090150;

		public static final int width336 = 0x7f090151;

		public static final int width337 = 0x7f090152;

		public static final int width338 = 0x7f090153;

		public static final int width339 = 0x7f090154;

		public static final int width34 = 0x7f090023;

		public static final int width340 = 0x7f090155;

		public static final int width341 = 0x7f090156;

		public static final int width342 = 0x7f090157;

		public static final int width343 = 0x7f090158;

		public static final int width344 = 0x7f090159;

		public static final int width345 = 0x7f09015a;

		public static final int width346 = 0x7f09015b;

		public static final int width347 = 0x7f09015c;

		public static final int width348 = 0x7f09015d;

		public static final int width349 = 0x7f09015e;

		public static final int width35 = 0x7f090024;

		public static final int width350 = 0x7f09015f;

		public static final int width351 = 0x7f090160;

		public static final int width352 = 0x7f090161;

		public static final int width353 = 0x7f090162;

		public static final int width354 = 0x7f090163;

		public static final int width355 = 0x7f090164;

		public static final int width356 = 0x7f090165;

		public static final int width357 = 0x7f090166;

		public static final int width358 = 0x7f090167;

		public static final int width359 = 0x7f090168;

		public static final int width36 = 0x7f090025;

		public static final int width360 = 0x7f090169;

		public static final int width361 = 0x7f09016a;

		public static final int width362 = 0x7f09016b;

		public static final int width363 = 0x7f09016c;

		public static final int width364 = 0x7f09016d;

		public static final int width365 = 0x7f09016e;

		public static final int width366 = 0x7f09016f;

		public static final int width367 = 0x7f090170;

		public static final int width368 = 0x7f090171;

		public static final int width369 = 0x7f090172;

		public static final int width37 = 0x7f090026;

		public static final int width370 = 0x7f090173;

		public static final int width371 = 0x7f090174;

		public static final int width372 = 0x7f090175;

		public static final int width373 = 0x7f090176;

		public static final int width374 = 0x7f090177;

		public static final int width375 = 0x7f090178;

		public static final int width376 = 0x7f090179;

		public static final int width377 = 0x7f09017a;

		public static final int width378 = 0x7f09017b;

		public static final int width379 = 0x7f09017c;

		public static final int width38 = 0x7f090027;

		public static final int width380 = 0x7f09017d;

		public static final int width381 = 0x7f09017e;

		public static final int width382 = 0x7f09017f;

		public static final int width383 = 0x7f090180;

		public static final int width384 = 0x7f090181;

		public static final int width385 = 0x7f090182;

		public static final int width386 = 0x7f090183;

		public static final int width387 = 0x7f090184;

		public static final int width388 = 0x7f090185;

		public static final int width389 = 0x7f090186;

		public static final int width39 = 0x7f090028;

		public static final int width390 = 0x7f090187;

		public static final int width391 = 0x7f090188;

		public static final int width392 = 0x7f090189;

		public static final int width393 = 0x7f09018a;

		public static final int width394 = 0x7f09018b;

		public static final int width395 = 0x7f09018c;

		public static final int width396 = 0x7f09018d;

		public static final int width397 = 0x7f09018e;

		public static final int width398 = 0x7f09018f;

		public static final int width399 = 0x7f090190;

		public static final int width4 = 0x7f090005;

		public static final int width40 = 0x7f090029;

		public static final int width400 = 0x7f090191;

		public static final int width401 = 0x7f090192;

		public static final int width402 = 0x7f090193;

		public static final int width403 = 0x7f090194;

		public static final int width404 = 0x7f090195;

		public static final int width405 = 0x7f090196;

		public static final int width406 = 0x7f090197;

		public static final int width407 = 0x7f090198;

		public static final int width408 = 0x7f090199;

		public static final int width409 = 0x7f09019a;

		public static final int width41 = 0x7f09002a;

		public static final int width410 = 0x7f09019b;

		public static final int width411 = 0x7f09019c;

		public static final int width412 = 0x7f09019d;

		public static final int width413 = 0x7f09019e;

		public static final int width414 = 0x7f09019f;

		public static final int width415 = 0x7f0901a0;

		public static final int width416 = 0x7f0901a1;

		public static final int width417 = 0x7f0901a2;

		public static final int width418 = 0x7f0901a3;

		public static final int width419 = 0x7f0901a4;

		public static final int width42 = 0x7f09002b;

		public static final int width420 = 0x7f0901a5;

		public static final int width421 = 0x7f0901a6;

		public static final int width422 = 0x7f0901a7;

		public static final int width423 = 0x7f0901a8;

		public static final int width424 = 0x7f0901a9;

		public static final int width425 = 0x7f0901aa;

		public static final int width426 = 0x7f0901ab;

		public static final int width427 = 0x7f0901ac;

		public static final int width428 = 0x7f0901ad;

		public static final int width429 = 0x7f0901ae;

		public static final int width43 = 0x7f09002c;

		public static final int width430 = 0x7f0901af;

		public static final int width431 = 0x7f0901b0;

		public static final int width432 = 0x7f0901b1;

		public static final int width433 = 0x7f0901b2;

		public static final int width434 = 0x7f0901b3;

		public static final int width435 = 0x7f0901b4;

		public static final int width436 = 0x7f0901b5;

		public static final int width437 = 0x7f0901b6;

		public static final int width438 = 0x7f0901b7;

		public static final int width439 = 0x7f0901b8;

		public static final int width44 = 0x7f09002d;

		public static final int width440 = 0x7f0901b9;

		public static final int width441 = 0x7f0901ba;

		public static final int width442 = 0x7f0901bb;

		public static final int width443 = 0x7f0901bc;

		public static final int width444 = 0x7f0901bd;

		public static final int width445 = 0x7f0901be;

		public static final int width446 = 0x7f0901bf;

		public static final int width447 = 0x7f0901c0;

		public static final int width448 = 0x7f0901c1;

		public static final int width449 = 0x7f0901c2;

		public static final int width45 = 0x7f09002e;

		public static final int width450 = 0x7f0901c3;

		public static final int width451 = 0x7f0901c4;

		public static final int width452 = 0x7f0901c5;

		public static final int width453 = 0x7f0901c6;

		public static final int width454 = 0x7f0901c7;

		public static final int width455 = 0x7f0901c8;

		public static final int width456 = 0x7f0901c9;

		public static final int width457 = 0x7f0901ca;

		public static final int width458 = 0x7f0901cb;

		public static final int width459 = 0x7f0901cc;

		public static final int width46 = 0x7f09002f;

		public static final int width460 = 0x7f0901cd;

		public static final int width461 = 0x7f0901ce;

		public static final int width462 = 0x7f0901cf;

		public static final int width463 = 0x7f0901d0;

		public static final int width464 = 0x7f0901d1;

		public static final int width465 = 0x7f0901d2;

		public static final int width466 = 0x7f0901d3;

		public static final int width467 = 0x7f0901d4;

		public static final int width468 = 0x7f0901d5;

		public static final int width469 = 0x7f0901d6;

		public static final int width47 = 0x7f090030;

		public static final int width470 = 0x7f0901d7;

		public static final int width471 = 0x7f0901d8;

		public static final int width472 = 0x7f0901d9;

		public static final int width473 = 0x7f0901da;

		public static final int width474 = 0x7f0901db;

		public static final int width475 = 0x7f0901dc;

		public static final int width476 = 0x7f0901dd;

		public static final int width477 = 0x7f0901de;

		public static final int width478 = 0x7f0901df;

		public static final int width479 = 0x7f0901e0;

		public static final int width48 = 0x7f090031;

		public static final int width480 = 0x7f0901e1;

		public static final int width481 = 0x7f0901e2;

		public static final int width482 = 0x7f0901e3;

		public static final int width483 = 0x7f0901e4;

		public static final int width484 = 0x7f0901e5;

		public static final int width485 = 0x7f0901e6;

		public static final int width486 = 0x7f0901e7;

		public static final int width487 = 0x7f0901e8;

		public static final int width488 = 0x7f0901e9;

		public static final int width489 = 0x7f0901ea;

		public static final int width49 = 0x7f090032;

		public static final int width490 = 0x7f0901eb;

		public static final int width491 = 0x7f0901ec;

		public static final int width492 = 0x7f0901ed;

		public static final int width493 = 0x7f0901ee;

		public static final int width494 = 0x7f0901ef;

		public static final int width495 = 0x7f0901f0;

		public static final int width496 = 0x7f0901f1;

		public static final int width497 = 0x7f0901f2;

		public static final int width498 = 0x7f0901f3;

		public static final int width499 = 0x7f0901f4;

		public static final int width5 = 0x7f090006;

		public static final int width50 = 0x7f090033;

		public static final int width500 = 0x7f0901f5;

		public static final int width501 = 0x7f0901f6;

		public static final int width502 = 0x7f0901f7;

		public static final int width503 = 0x7f0901f8;

		public static final int width504 = 0x7f0901f9;

		public static final int width505 = 0x7f0901fa;

		public static final int width506 = 0x7f0901fb;

		public static final int width507 = 0x7f0901fc;

		public static final int width508 = 0x7f0901fd;

		public static final int width509 = 0x7f0901fe;

		public static final int width51 = 0x7f090034;

		public static final int width510 = 0x7f0901ff;

		public static final int width511 = 0x7f090200;

		public static final int width512 = 0x7f090201;

		public static final int width513 = 0x7f090202;

		public static final int width514 = 0x7f090203;

		public static final int width515 = 0x7f090204;

		public static final int width516 = 0x7f090205;

		public static final int width517 = 0x7f090206;

		public static final int width518 = 0x7f090207;

		public static final int width519 = 0x7f090208;

		public static final int width52 = 0x7f090035;

		public static final int width520 = 0x7f090209;

		public static final int width521 = 0x7f09020a;

		public static final int width522 = 0x7f09020b;

		public static final int width523 = 0x7f09020c;

		public static final int width524 = 0x7f09020d;

		public static final int width525 = 0x7f09020e;

		public static final int width526 = 0x7f09020f;

		public static final int width527 = 0x7f090210;

		public static final int width528 = 0x7f090211;

		public static final int width529 = 0x7f090212;

		public static final int width53 = 0x7f090036;

		public static final int width530 = 0x7f090213;

		public static final int width531 = 0x7f090214;

		public static final int width532 = 0x7f090215;

		public static final int width533 = 0x7f090216;

		public static final int width534 = 0x7f090217;

		public static final int width535 = 0x7f090218;

		public static final int width536 = 0x7f090219;

		public static final int width537 = 0x7f09021a;

		public static final int width538 = 0x7f09021b;

		public static final int width539 = 0x7f09021c;

		public static final int width54 = 0x7f090037;

		public static final int width540 = 0x7f09021d;

		public static final int width541 = 0x7f09021e;

		public static final int width542 = 0x7f09021f;

		public static final int width543 = 0x7f090220;

		public static final int width544 = 0x7f090221;

		public static final int width545 = 0x7f090222;

		public static final int width546 = 0x7f090223;

		public static final int width547 = 0x7f090224;

		public static final int width548 = 0x7f090225;

		public static final int width549 = 0x7f090226;

		public static final int width55 = 0x7f090038;

		public static final int width550 = 0x7f090227;

		public static final int width551 = 0x7f090228;

		public static final int width552 = 0x7f090229;

		public static final int width553 = 0x7f09022a;

		public static final int width554 = 0x7f09022b;

		public static final int width555 = 0x7f09022c;

		public static final int width556 = 0x7f09022d;

		public static final int width557 = 0x7f09022e;

		public static final int width558 = 0x7f09022f;

		public static final int width559 = 0x7f090230;

		public static final int width56 = 0x7f090039;

		public static final int width560 = 0x7f090231;

		public static final int width561 = 0x7f090232;

		public static final int width562 = 0x7f090233;

		public static final int width563 = 0x7f090234;

		public static final int width564 = 0x7f090235;

		public static final int width565 = 0x7f090236;

		public static final int width566 = 0x7f090237;

		public static final int width567 = 0x7f090238;

		public static final int width568 = 0x7f090239;

		public static final int width569 = 0x7f09023a;

		public static final int width57 = 0x7f09003a;

		public static final int width570 = 0x7f09023b;

		public static final int width571 = 0x7f09023c;

		public static final int width572 = 0x7f09023d;

		public static final int width573 = 0x7f09023e;

		public static final int width574 = 0x7f09023f;

		public static final int width575 = 0x7f090240;

		public static final int width576 = 0x7f090241;

		public static final int width577 = 0x7f090242;

		public static final int width578 = 0x7f090243;

		public static final int width579 = 0x7f090244;

		public static final int width58 = 0x7f09003b;

		public static final int width580 = 0x7f090245;

		public static final int width581 = 0x7f090246;

		public static final int width582 = 0x7f090247;

		public static final int width583 = 0x7f090248;

		public static final int width584 = 0x7f090249;

		public static final int width585 = 0x7f09024a;

		public static final int width586 = 0x7f09024b;

		public static final int width587 = 0x7f09024c;

		public static final int width588 = 0x7f09024d;

		public static final int width589 = 0x7f09024e;

		public static final int width59 = 0x7f09003c;

		public static final int width590 = 0x7f09024f;

		public static final int width591 = 0x7f090250;

		public static final int width592 = 0x7f090251;

		public static final int width593 = 0x7f090252;

		public static final int width594 = 0x7f090253;

		public static final int width595 = 0x7f090254;

		public static final int width596 = 0x7f090255;

		public static final int width597 = 0x7f090256;

		public static final int width598 = 0x7f090257;

		public static final int width599 = 0x7f090258;

		public static final int width6 = 0x7f090007;

		public static final int width60 = 0x7f09003d;

		public static final int width600 = 0x7f090259;

		public static final int width601 = 0x7f09025a;

		public static final int width602 = 0x7f09025b;

		public static final int width603 = 0x7f09025c;

		public static final int width604 = 0x7f09025d;

		public static final int width605 = 0x7f09025e;

		public static final int width606 = 0x7f09025f;

		public static final int width607 = 0x7f090260;

		public static final int width608 = 0x7f090261;

		public static final int width609 = 0x7f090262;

		public static final int width61 = 0x7f09003e;

		public static final int width610 = 0x7f090263;

		public static final int width611 = 0x7f090264;

		public static final int width612 = 0x7f090265;

		public static final int width613 = 0x7f090266;

		public static final int width614 = 0x7f090267;

		public static final int width615 = 0x7f090268;

		public static final int width616 = 0x7f090269;

		public static final int width617 = 0x7f09026a;

		public static final int width618 = 0x7f09026b;

		public static final int width619 = 0x7f09026c;

		public static final int width62 = 0x7f09003f;

		public static final int width620 = 0x7f09026d;

		public static final int width621 = 0x7f09026e;

		public static final int width622 = 0x7f09026f;

		public static final int width623 = 0x7f090270;

		public static final int width624 = 0x7f090271;

		public static final int width625 = 0x7f090272;

		public static final int width626 = 0x7f090273;

		public static final int width627 = 0x7f090274;

		public static final int width628 = 0x7f090275;

		public static final int width629 = 0x7f090276;

		public static final int width63 = 0x7f090040;

		public static final int width630 = 0x7f090277;

		public static final int width631 = 0x7f090278;

		public static final int width632 = 0x7f090279;

		public static final int width633 = 0x7f09027a;

		public static final int width634 = 0x7f09027b;

		public static final int width635 = 0x7f09027c;

		public static final int width636 = 0x7f09027d;

		public static final int width637 = 0x7f09027e;

		public static final int width638 = 0x7f09027f;

		public static final int width639 = 0x7f090280;

		public static final int width64 = 0x7f090041;

		public static final int width640 = 0x7f090281;

		public static final int width641 = 0x7f090282;

		public static final int width642 = 0x7f090283;

		public static final int width643 = 0x7f090284;

		public static final int width644 = 0x7f090285;

		public static final int width645 = 0x7f090286;

		public static final int width646 = 0x7f090287;

		public static final int width647 = 0x7f090288;

		public static final int width648 = 0x7f090289;

		public static final int width649 = 0x7f09028a;

		public static final int width65 = 0x7f090042;

		public static final int width650 = 0x7f09028b;

		public static final int width651 = 0x7f09028c;

		public static final int width652 = 0x7f09028d;

		public static final int width653 = 0x7f09028e;

		public static final int width654 = 0x7f09028f;

		public static final int width655 = 0x7f090290;

		public static final int width656 = 0x7f090291;

		public static final int width657 = 0x7f090292;

		public static final int width658 = 0x7f090293;

		public static final int width659 = 0x7f090294;

		public static final int width66 = 0x7f090043;

		public static final int width660 = 0x7f090295;

		public static final int width661 = 0x7f090296;

		public static final int width662 = 0x7f090297;

		public static final int width663 = 0x7f090298;

		public static final int width664 = 0x7f090299;

		public static final int width665 = 0x7f09029a;

		public static final int width666 = 0x7f09029b;

		public static final int width667 = 0x7f09029c;

		public static final int width668 = 0x7f09029d;

		public static final int width669 = 0x7f09029e;

		public static final int width67 = 0x7f090044;

		public static final int width670 = 0x7f09029f;

		public static final int width671 = 0x7f0902a0;

		public static final int width672 = 0x7f0902a1;

		public static final int width673 = 0x7f0902a2;

		public static final int width674 = 0x7f0902a3;

		public static final int width675 = 0x7f0902a4;

		public static final int width676 = 0x7f0902a5;

		public static final int width677 = 0x7f0902a6;

		public static final int width678 = 0x7f0902a7;

		public static final int width679 = 0x7f0902a8;

		public static final int width68 = 0x7f090045;

		public static final int width680 = 0x7f0902a9;

		public static final int width681 = 0x7f0902aa;

		public static final int width682 = 0x7f0902ab;

		public static final int width683 = 0x7f0902ac;

		public static final int width684 = 0x7f0902ad;

		public static final int width685 = 0x7f0902ae;

		public static final int width686 = 0x7f0902af;

		public static final int width687 = 0x7f0902b0;

		public static final int width688 = 0x7f0902b1;

		public static final int width689 = 0x7f0902b2;

		public static final int width69 = 0x7f090046;

		public static final int width690 = 0x7f0902b3;

		public static final int width691 = 0x7f0902b4;

		public static final int width692 = 0x7f0902b5;

		public static final int width693 = 0x7f0902b6;

		public static final int width694 = 0x7f0902b7;

		public static final int width695 = 0x7f0902b8;

		public static final int width696 = 0x7f0902b9;

		public static final int width697 = 0x7f0902ba;

		public static final int width698 = 0x7f0902bb;

		public static final int width699 = 0x7f0902bc;

		public static final int width7 = 0x7f090008;

		public static final int width70 = 0x7f090047;

		public static final int width700 = 0x7f0902bd;

		public static final int width701 = 0x7f0902be;

		public static final int width702 = 0x7f0902bf;

		public static final int width703 = 0x7f0902c0;

		public static final int width704 = 0x7f0902c1;

		public static final int width705 = 0x7f0902c2;

		public static final int width706 = 0x7f0902c3;

		public static final int width707 = 0x7f0902c4;

		public static final int width708 = 0x7f0902c5;

		public static final int width709 = 0x7f0902c6;

		public static final int width71 = 0x7f090048;

		public static final int width710 = 0x7f0902c7;

		public static final int width711 = 0x7f0902c8;

		public static final int width712 = 0x7f0902c9;

		public static final int width713 = 0x7f0902ca;

		public static final int width714 = 0x7f0902cb;

		public static final int width715 = 0x7f0902cc;

		public static final int width716 = 0x7f0902cd;

		public static final int width717 = 0x7f0902ce;

		public static final int width718 = 0x7f0902cf;

		public static final int width719 = 0x7f0902d0;

		public static final int width72 = 0x7f090049;

		public static final int width720 = 0x7f0902d1;

		public static final int width721 = 0x7f0902d2;

		public static final int width722 = 0x7f0902d3;

		public static final int width723 = 0x7f0902d4;

		public static final int width724 = 0x7f0902d5;

		public static final int width725 = 0x7f0902d6;

		public static final int width726 = 0x7f0902d7;

		public static final int width727 = 0x7f0902d8;

		public static final int width728 = 0x7f0902d9;

		public static final int width729 = 0x7f0902da;

		public static final int width73 = 0x7f09004a;

		public static final int width730 = 0x7f0902db;

		public static final int width731 = 0x7f0902dc;

		public static final int width732 = 0x7f0902dd;

		public static final int width733 = 0x7f0902de;

		public static final int width734 = 0x7f0902df;

		public static final int width735 = 0x7f0902e0;

		public static final int width736 = 0x7f0902e1;

		public static final int width737 = 0x7f0902e2;

		public static final int width738 = 0x7f0902e3;

		public static final int width739 = 0x7f0902e4;

		public static final int width74 = 0x7f09004b;

		public static final int width740 = 0x7f0902e5;

		public static final int width741 = 0x7f0902e6;

		public static final int width742 = 0x7f0902e7;

		public static final int width743 = 0x7f0902e8;

		public static final int width744 = 0x7f0902e9;

		public static final int width745 = 0x7f0902ea;

		public static final int width746 = 0x7f0902eb;

		public static final int width747 = 0x7f0902ec;

		public static final int width748 = 0x7f0902ed;

		public static final int width749 = 0x7f0902ee;

		public static final int width75 = 0x7f09004c;

		public static final int width750 = 0x7f0902ef;

		public static final int width751 = 0x7f0902f0;

		public static final int width752 = 0x7f0902f1;

		public static final int width753 = 0x7f0902f2;

		public static final int width754 = 0x7f0902f3;

		public static final int width755 = 0x7f0902f4;

		public static final int width756 = 0x7f0902f5;

		public static final int width757 = 0x7f0902f6;

		public static final int width758 = 0x7f0902f7;

		public static final int width759 = 0x7f0902f8;

		public static final int width76 = 0x7f09004d;

		public static final int width760 = 0x7f0902f9;

		public static final int width761 = 0x7f0902fa;

		public static final int width762 = 0x7f0902fb;

		public static final int width763 = 0x7f0902fc;

		public static final int width764 = 0x7f0902fd;

		public static final int width765 = 0x7f0902fe;

		public static final int width766 = 0x7f0902ff;

		public static final int width767 = 0x7f090300;

		public static final int width768 = 0x7f090301;

		public static final int width769 = 0x7f090302;

		public static final int width77 = 0x7f09004e;

		public static final int width770 = 0x7f090303;

		public static final int width771 = 0x7f090304;

		public static final int width772 = 0x7f090305;

		public static final int width773 = 0x7f090306;

		public static final int width774 = 0x7f090307;

		public static final int width775 = 0x7f090308;

		public static final int width776 = 0x7f090309;

		public static final int width777 = 0x7f09030a;

		public static final int width778 = 0x7f09030b;

		public static final int width779 = 0x7f09030c;

		public static final int width78 = 0x7f09004f;

		public static final int width780 = 0x7f09030d;

		public static final int width781 = 0x7f09030e;

		public static final int width782 = 0x7f09030f;

		public static final int width783 = 0x7f090310;

		public static final int width784 = 0x7f090311;

		public static final int width785 = 0x7f090312;

		public static final int width786 = 0x7f090313;

		public static final int width787 = 0x7f090314;

		public static final int width788 = 0x7f090315;

		public static final int width789 = 0x7f090316;

		public static final int width79 = 0x7f090050;

		public static final int width790 = 0x7f090317;

		public static final int width791 = 0x7f090318;

		public static final int width792 = 0x7f090319;

		public static final int width793 = 0x7f09031a;

		public static final int width794 = 0x7f09031b;

		public static final int width795 = 0x7f09031c;

		public static final int width796 = 0x7f09031d;

		public static final int width797 = 0x7f09031e;

		public static final int width798 = 0x7f09031f;

		public static final int width799 = 0x7f090320;

		public static final int width8 = 0x7f090009;

		public static final int width80 = 0x7f090051;

		public static final int width800 = 0x7f090321;

		public static final int width801 = 0x7f090322;

		public static final int width802 = 0x7f090323;

		public static final int width803 = 0x7f090324;

		public static final int width804 = 0x7f090325;

		public static final int width805 = 0x7f090326;

		public static final int width806 = 0x7f090327;

		public static final int width807 = 0x7f090328;

		public static final int width808 = 0x7f090329;

		public static final int width809 = 0x7f09032a;

		public static final int width81 = 0x7f090052;

		public static final int width810 = 0x7f09032b;

		public static final int width811 = 0x7f09032c;

		public static final int width812 = 0x7f09032d;

		public static final int width813 = 0x7f09032e;

		public static final int width814 = 0x7f09032f;

		public static final int width815 = 0x7f090330;

		public static final int width816 = 0x7f090331;

		public static final int width817 = 0x7f090332;

		public static final int width818 = 0x7f090333;

		public static final int width819 = 0x7f090334;

		public static final int width82 = 0x7f090053;

		public static final int width820 = 0x7f090335;

		public static final int width821 = 0x7f090336;

		public static final int width822 = 0x7f090337;

		public static final int width823 = 0x7f090338;

		public static final int width824 = 0x7f090339;

		public static final int width825 = 0x7f09033a;

		public static final int width826 = 0x7f09033b;

		public static final int width827 = 0x7f09033c;

		public static final int width828 = 0x7f09033d;

		public static final int width829 = 0x7f09033e;

		public static final int width83 = 0x7f090054;

		public static final int width830 = 0x7f09033f;

		public static final int width831 = 0x7f090340;

		public static final int width832 = 0x7f090341;

		public static final int width833 = 0x7f090342;

		public static final int width834 = 0x7f090343;

		public static final int width835 = 0x7f090344;

		public static final int width836 = 0x7f090345;

		public static final int width837 = 0x7f090346;

		public static final int width838 = 0x7f090347;

		public static final int width839 = 0x7f090348;

		public static final int width84 = 0x7f090055;

		public static final int width840 = 0x7f090349;

		public static final int width841 = 0x7f09034a;

		public static final int width842 = 0x7f09034b;

		public static final int width843 = 0x7f09034c;

		public static final int width844 = 0x7f09034d;

		public static final int width845 = 0x7f09034e;

		public static final int width846 = 0x7f09034f;

		public static final int width847 = 0x7f090350;

		public static final int width848 = 0x7f090351;

		public static final int width849 = 0x7f090352;

		public static final int width85 = 0x7f090056;

		public static final int width850 = 0x7f090353;

		public static final int width851 = 0x7f090354;

		public static final int width852 = 0x7f090355;

		public static final int width853 = 0x7f090356;

		public static final int width854 = 0x7f090357;

		public static final int width855 = 0x7f090358;

		public static final int width856 = 0x7f090359;

		public static final int width857 = 0x7f09035a;

		public static final int width858 = 0x7f09035b;

		public static final int width859 = 0x7f09035c;

		public static final int width86 = 0x7f090057;

		public static final int width860 = 0x7f09035d;

		public static final int width861 = 0x7f09035e;

		public static final int width862 = 0x7f09035f;

		public static final int width863 = 0x7f090360;

		public static final int width864 = 0x7f090361;

		public static final int width865 = 0x7f090362;

		public static final int width866 = 0x7f090363;

		public static final int width867 = 0x7f090364;

		public static final int width868 = 0x7f090365;

		public static final int width869 = 0x7f090366;

		public static final int width87 = 0x7f090058;

		public static final int width870 = 0x7f090367;

		public static final int width871 = 0x7f090368;

		public static final int width872 = 0x7f090369;

		public static final int width873 = 0x7f09036a;

		public static final int width874 = 0x7f09036b;

		public static final int width875 = 0x7f09036c;

		public static final int width876 = 0x7f09036d;

		public static final int width877 = 0x7f09036e;

		public static final int width878 = 0x7f09036f;

		public static final int width879 = 0x7f090370;

		public static final int width88 = 0x7f090059;

		public static final int width880 = 0x7f090371;

		public static final int width881 = 0x7f090372;

		public static final int width882 = 0x7f090373;

		public static final int width883 = 0x7f090374;

		public static final int width884 = 0x7f090375;

		public static final int width885 = 0x7f090376;

		public static final int width886 = 0x7f090377;

		public static final int width887 = 0x7f090378;

		public static final int width888 = 0x7f090379;

		public static final int width889 = 0x7f09037a;

		public static final int width89 = 0x7f09005a;

		public static final int width890 = 0x7f09037b;

		public static final int width891 = 0x7f09037c;

		public static final int width892 = 0x7f09037d;

		public static final int width893 = 0x7f09037e;

		public static final int width894 = 0x7f09037f;

		public static final int width895 = 0x7f090380;

		public static final int width896 = 0x7f090381;

		public static final int width897 = 0x7f090382;

		public static final int width898 = 0x7f090383;

		public static final int width899 = 0x7f090384;

		public static final int width9 = 0x7f09000a;

		public static final int width90 = 0x7f09005b;

		public static final int width900 = 0x7f090385;

		public static final int width901 = 0x7f090386;

		public static final int width902 = 0x7f090387;

		public static final int width903 = 0x7f090388;

		public static final int width904 = 0x7f090389;

		public static final int width905 = 0x7f09038a;

		public static final int width906 = 0x7f09038b;

		public static final int width907 = 0x7f09038c;

		public static final int width908 = 0x7f09038d;

		public static final int width909 = 0x7f09038e;

		public static final int width91 = 0x7f09005c;

		public static final int width910 = 0x7f09038f;

		public static final int width911 = 0x7f090390;

		public static final int width912 = 0x7f090391;

		public static final int width913 = 0x7f090392;

		public static final int width914 = 0x7f090393;

		public static final int width915 = 0x7f090394;

		public static final int width916 = 0x7f090395;

		public static final int width917 = 0x7f090396;

		public static final int width918 = 0x7f090397;

		public static final int width919 = 0x7f090398;

		public static final int width92 = 0x7f09005d;

		public static final int width920 = 0x7f090399;

		public static final int width921 = 0x7f09039a;

		public static final int width922 = 0x7f09039b;

		public static final int width923 = 0x7f09039c;

		public static final int width924 = 0x7f09039d;

		public static final int width925 = 0x7f09039e;

		public static final int width926 = 0x7f09039f;

		public static final int width927 = 0x7f0903a0;

		public static final int width928 = 0x7f0903a1;

		public static final int width929 = 0x7f0903a2;

		public static final int width93 = 0x7f09005e;

		public static final int width930 = 0x7f0903a3;

		public static final int width931 = 0x7f0903a4;

		public static final int width932 = 0x7f0903a5;

		public static final int width933 = 0x7f0903a6;

		public static final int width934 = 0x7f0903a7;

		public static final int width935 = 0x7f0903a8;

		public static final int width936 = 0x7f0903a9;

		public static final int width937 = 0x7f0903aa;

		public static final int width938 = 0x7f0903ab;

		public static final int width939 = 0x7f0903ac;

		public static final int width94 = 0x7f09005f;

		public static final int width940 = 0x7f0903ad;

		public static final int width941 = 0x7f0903ae;

		public static final int width942 = 0x7f0903af;

		public static final int width943 = 0x7f0903b0;

		public static final int width944 = 0x7f0903b1;

		public static final int width945 = 0x7f0903b2;

		public static final int width946 = 0x7f0903b3;

		public static final int width947 = 0x7f0903b4;

		public static final int width948 = 0x7f0903b5;

		public static final int width949 = 0x7f0903b6;

		public static final int width95 = 0x7f090060;

		public static final int width950 = 0x7f0903b7;

		public static final int width951 = 0x7f0903b8;

		public static final int width952 = 0x7f0903b9;

		public static final int width953 = 0x7f0903ba;

		public static final int width954 = 0x7f0903bb;

		public static final int width955 = 0x7f0903bc;

		public static final int width956 = 0x7f0903bd;

		public static final int width957 = 0x7f0903be;

		public static final int width958 = 0x7f0903bf;

		public static final int width959 = 0x7f0903c0;

		public static final int width96 = 0x7f090061;

		public static final int width960 = 0x7f0903c1;

		public static final int width961 = 0x7f0903c2;

		public static final int width962 = 0x7f0903c3;

		public static final int width963 = 0x7f0903c4;

		public static final int width964 = 0x7f0903c5;

		public static final int width965 = 0x7f0903c6;

		public static final int width966 = 0x7f0903c7;

		public static final int width967 = 0x7f0903c8;

		public static final int width968 = 0x7f0903c9;

		public static final int width969 = 0x7f0903ca;

		public static final int width97 = 0x7f090062;

		public static final int width970 = 0x7f0903cb;

		public static final int width971 = 0x7f0903cc;

		public static final int width972 = 0x7f0903cd;

		public static final int width973 = 0x7f0903ce;

		public static final int width974 = 0x7f0903cf;

		public static final int width975 = 0x7f0903d0;

		public static final int width976 = 0x7f0903d1;

		public static final int width977 = 0x7f0903d2;

		public static final int width978 = 0x7f0903d3;

		public static final int width979 = 0x7f0903d4;

		public static final int width98 = 0x7f090063;

		public static final int width980 = 0x7f0903d5;

		public static final int width981 = 0x7f0903d6;

		public static final int width982 = 0x7f0903d7;

		public static final int width983 = 0x7f0903d8;

		public static final int width984 = 0x7f0903d9;

		public static final int width985 = 0x7f0903da;

		public static final int width986 = 0x7f0903db;

		public static final int width987 = 0x7f0903dc;

		public static final int width988 = 0x7f0903dd;

		public static final int width989 = 0x7f0903de;

		public static final int width99 = 0x7f090064;

		public static final int width990 = 0x7f0903df;

		public static final int width991 = 0x7f0903e0;

		public static final int width992 = 0x7f0903e1;

		public static final int width993 = 0x7f0903e2;

		public static final int width994 = 0x7f0903e3;

		public static final int width995 = 0x7f0903e4;

		public static final int width996 = 0x7f0903e5;

		public static final int width997 = 0x7f0903e6;

		public static final int width998 = 0x7f0903e7;

		public static final int width999 = 0x7f0903e8;

	}

	public static final class drawable {
		public static final int achartengine = 0x7f020001;

		public static final int add = 0x7f020002;

		public static final int alarm_bg = 0x7f020011;

		public static final int alarm_bg_press = 0x7f020012;

		public static final int alarm_bg_sel = 0x7f020013;

		public static final int alarm_item_bg = 0x7f020014;

		public static final int bodyinfrared_selset_on_tv = 0x7f020020;

		public static final int bodyinfrared_selset_tv = 0x7f020021;

		public static final int cicle_password = 0x7f02003c;

		public static final int curtaincontrol_gray = 0x7f02003f;

		public static final int curtaincontrol_gray_focus = 0x7f020040;

		public static final int curtaincontrol_gray_press = 0x7f020041;

		public static final int curtaincontrol_gray_sel = 0x7f020042;

		public static final int curtaincontrol_orange = 0x7f020043;

		public static final int curtaincontrol_orange_focus = 0x7f020044;

		public static final int curtaincontrol_orange_press = 0x7f020045;

		public static final int curtaincontrol_orange_sel = 0x7f020046;

		public static final int d_lcd_default = 0x7f020060;

		public static final int device_icon_default = 0x7f020084;

		public static final int devmanage_adddev_button_tv = 0x7f02008b;

		public static final int devmanage_text_bg = 0x7f02008d;

		public static final int devmanage_text_bg_focus = 0x7f02008e;

		public static final int devmanage_text_bg_tv = 0x7f02008f;

		public static final int devmanage_titile = 0x7f020090;

		public static final int dialog_cancel = 0x7f020091;

		public static final int dialog_cancel_press = 0x7f020092;

		public static final int dialog_cancel_sel = 0x7f020093;

		public static final int dialog_delete_cancel = 0x7f020094;

		public static final int dialog_delete_cancel_press = 0x7f020095;

		public static final int dialog_delete_cancel_sel = 0x7f020096;

		public static final int dialog_delete_ok = 0x7f020097;

		public static final int dialog_delete_ok_press = 0x7f020098;

		public static final int dialog_delete_ok_sel = 0x7f020099;

		public static final int dialog_imageview = 0x7f02009a;

		public static final int dialog_ok = 0x7f02009d;

		public static final int dialog_ok_press = 0x7f02009e;

		public static final int dialog_ok_sel = 0x7f02009f;

		public static final int edit = 0x7f0200a6;

		public static final int edit_bg = 0x7f0200a7;

		public static final int edittext_bg = 0x7f0200a9;

		public static final int editview_bg = 0x7f0200aa;

		public static final int elecdetector_a = 0x7f0200ab;

		public static final int elecdetector_btn_bg_selected_selector = 0x7f0200ac;

		public static final int elecdetector_btn_bg_unselected_selector = 0x7f0200ad;

		public static final int elecdetector_co2 = 0x7f0200ae;

		public static final int elecdetector_corner_bg = 0x7f0200af;

		public static final int elecdetector_corner_bg_focus = 0x7f0200b0;

		public static final int elecdetector_corner_bg_seleted = 0x7f0200b1;

		public static final int elecdetector_corner_bg_seleted_focus = 0x7f0200b2;

		public static final int elecdetector_dot = 0x7f0200b3;

		public static final int elecdetector_light = 0x7f0200b5;

		public static final int elecdetector_money = 0x7f0200b6;

		public static final int elecdetector_power = 0x7f0200b8;

		public static final int elecdetector_setting = 0x7f0200b9;

		public static final int elecdetector_setting_default = 0x7f0200ba;

		public static final int elecdetector_setting_focus = 0x7f0200bb;

		public static final int elecdetector_setting_pressed = 0x7f0200bc;

		public static final int elecdetector_v = 0x7f0200bd;

		public static final int energy_actionbar = 0x7f0200c0;

		public static final int energy_delete = 0x7f0200c1;

		public static final int energy_delete_default = 0x7f0200c2;

		public static final int energy_delete_pressed = 0x7f0200c3;

		public static final int energy_down_triangle = 0x7f0200c4;

		public static final int energy_editview_bg = 0x7f0200c5;

		public static final int energy_light_icon = 0x7f0200c6;

		public static final int energy_menu = 0x7f0200c7;

		public static final int energy_power_icon = 0x7f0200c8;

		public static final int energy_protect = 0x7f0200c9;

		public static final int energy_protect_default = 0x7f0200ca;

		public static final int energy_protect_pressed = 0x7f0200cb;

		public static final int energy_refresh = 0x7f0200cc;

		public static final int energy_refresh_default = 0x7f0200cd;

		public static final int energy_refresh_pressed = 0x7f0200ce;

		public static final int energy_right_triangle = 0x7f0200cf;

		public static final int exlist_bottom = 0x7f0200d0;

		public static final int exlist_child_sel = 0x7f0200d1;

		public static final int exlist_device_check_sel = 0x7f0200d2;

		public static final int exlist_device_no_check_sel = 0x7f0200d3;

		public static final int exlist_group_sel = 0x7f0200d4;

		public static final int exlist_right = 0x7f0200d5;

		public static final int exlist_triangle = 0x7f0200d6;

		public static final int gray_selector = 0x7f0200e1;

		public static final int graycolor_shape = 0x7f0200e2;

		public static final int ic_launcher = 0x7f0200f0;

		public static final int infrared_air_aeration_studyed = 0x7f0200f6;

		public static final int infrared_air_aeration_studyed_default = 0x7f0200f7;

		public static final int infrared_air_aeration_studyed_focus = 0x7f0200f8;

		public static final int infrared_air_aeration_studyed_pressed = 0x7f0200f9;

		public static final int infrared_air_aeration_unstudy = 0x7f0200fa;

		public static final int infrared_air_aeration_unstudy_default = 0x7f0200fb;

		public static final int infrared_air_aeration_unstudy_focus = 0x7f0200fc;

		public static final int infrared_air_aeration_unstudy_pressed = 0x7f0200fd;

		public static final int infrared_air_arefaction_default = 0x7f0200fe;

		public static final int infrared_air_arefaction_studyed = 0x7f0200ff;

		public static final int infrared_air_arefaction_studyed_default = 0x7f020100;

		public static final int infrared_air_arefaction_studyed_focus = 0x7f020101;

		public static final int infrared_air_arefaction_studyed_pressed = 0x7f020102;

		public static final int infrared_air_arefaction_unstudy = 0x7f020103;

		public static final int infrared_air_arefaction_unstudy_default = 0x7f020104;

		public static final int infrared_air_arefaction_unstudy_focus = 0x7f020105;

		public static final int infrared_air_arefaction_unstudy_pressed = 0x7f020106;

		public static final int infrared_air_auto_icon = 0x7f020107;

		public static final int infrared_air_bg_studyed = 0x7f020108;

		public static final int infrared_air_bg_studyed_default = 0x7f020109;

		public static final int infrared_air_bg_studyed_focus = 0x7f02010a;

		public static final int infrared_air_bg_studyed_pressed = 0x7f02010b;

		public static final int infrared_air_bg_unstudy = 0x7f02010c;

		public static final int infrared_air_bg_unstudy_default = 0x7f02010d;

		public static final int infrared_air_bg_unstudy_focus = 0x7f02010e;

		public static final int infrared_air_bg_unstudy_pressed = 0x7f02010f;

		public static final int infrared_air_big_bg = 0x7f020110;

		public static final int infrared_air_button_studyed = 0x7f020111;

		public static final int infrared_air_button_studyed_default = 0x7f020112;

		public static final int infrared_air_button_studyed_pressed = 0x7f020113;

		public static final int infrared_air_button_unstudy = 0x7f020114;

		public static final int infrared_air_button_unstudy_default = 0x7f020115;

		public static final int infrared_air_button_unstudy_pressed = 0x7f020116;

		public static final int infrared_air_clock = 0x7f020117;

		public static final int infrared_air_cold_icon = 0x7f020118;

		public static final int infrared_air_comfirm_pressed = 0x7f020119;

		public static final int infrared_air_confirm = 0x7f02011a;

		public static final int infrared_air_confirm_default = 0x7f02011b;

		public static final int infrared_air_control_auto = 0x7f02011c;

		public static final int infrared_air_control_auto_default = 0x7f02011d;

		public static final int infrared_air_control_auto_pressed = 0x7f02011e;

		public static final int infrared_air_control_auto_speed = 0x7f02011f;

		public static final int infrared_air_control_auto_speed_pressed = 0x7f020120;

		public static final int infrared_air_control_cold = 0x7f020121;

		public static final int infrared_air_control_cold_default = 0x7f020122;

		public static final int infrared_air_control_cold_pressed = 0x7f020123;

		public static final int infrared_air_control_direciton1 = 0x7f020124;

		public static final int infrared_air_control_direciton1_default = 0x7f020125;

		public static final int infrared_air_control_direciton1_pressed = 0x7f020126;

		public static final int infrared_air_control_direciton2 = 0x7f020127;

		public static final int infrared_air_control_direciton2_default = 0x7f020128;

		public static final int infrared_air_control_direciton2_pressed = 0x7f020129;

		public static final int infrared_air_control_dividing_line = 0x7f02012a;

		public static final int infrared_air_control_down_arrow = 0x7f02012b;

		public static final int infrared_air_control_heat = 0x7f02012c;

		public static final int infrared_air_control_heat_default = 0x7f02012d;

		public static final int infrared_air_control_heat_pressed = 0x7f02012e;

		public static final int infrared_air_control_round = 0x7f02012f;

		public static final int infrared_air_control_round_default = 0x7f020130;

		public static final int infrared_air_control_round_pressed = 0x7f020131;

		public static final int infrared_air_control_speed1 = 0x7f020132;

		public static final int infrared_air_control_speed1_default = 0x7f020133;

		public static final int infrared_air_control_speed1_pressed = 0x7f020134;

		public static final int infrared_air_control_speed2 = 0x7f020135;

		public static final int infrared_air_control_speed2_default = 0x7f020136;

		public static final int infrared_air_control_speed2_pressed = 0x7f020137;

		public static final int infrared_air_control_speed3 = 0x7f020138;

		public static final int infrared_air_control_speed3_default = 0x7f020139;

		public static final int infrared_air_control_speed3_pressed = 0x7f02013a;

		public static final int infrared_air_control_wet = 0x7f02013b;

		public static final int infrared_air_control_wet_default = 0x7f02013c;

		public static final int infrared_air_control_wet_pressed = 0x7f02013d;

		public static final int infrared_air_direciton1_icon = 0x7f02013e;

		public static final int infrared_air_direction2_icon = 0x7f02013f;

		public static final int infrared_air_heat_icon = 0x7f020140;

		public static final int infrared_air_heating_studyed = 0x7f020141;

		public static final int infrared_air_heating_studyed_default = 0x7f020142;

		public static final int infrared_air_heating_studyed_pressed = 0x7f020143;

		public static final int infrared_air_heating_unstudy = 0x7f020144;

		public static final int infrared_air_heating_unstudy_default = 0x7f020145;

		public static final int infrared_air_heating_unstudy_pressed = 0x7f020146;

		public static final int infrared_air_off_studyed = 0x7f020147;

		public static final int infrared_air_off_studyed_default = 0x7f020148;

		public static final int infrared_air_off_studyed_pressed = 0x7f020149;

		public static final int infrared_air_off_unstudy = 0x7f02014a;

		public static final int infrared_air_off_unstudy_default = 0x7f02014b;

		public static final int infrared_air_off_unstudy_pressed = 0x7f02014c;

		public static final int infrared_air_on_studyed = 0x7f02014d;

		public static final int infrared_air_on_studyed_default = 0x7f02014e;

		public static final int infrared_air_on_studyed_pressed = 0x7f02014f;

		public static final int infrared_air_on_unstudy = 0x7f020150;

		public static final int infrared_air_on_unstudy_default = 0x7f020151;

		public static final int infrared_air_on_unstudy_pressed = 0x7f020152;

		public static final int infrared_air_refresh = 0x7f020153;

		public static final int infrared_air_refresh_default = 0x7f020154;

		public static final int infrared_air_refresh_pressed = 0x7f020155;

		public static final int infrared_air_refrigeration_studyed = 0x7f020156;

		public static final int infrared_air_refrigeration_studyed_default = 0x7f020157;

		public static final int infrared_air_refrigeration_studyed_pressed = 0x7f020158;

		public static final int infrared_air_refrigeration_unstudy = 0x7f020159;

		public static final int infrared_air_refrigeration_unstudy_default = 0x7f02015a;

		public static final int infrared_air_refrigeration_unstudy_pressed = 0x7f02015b;

		public static final int infrared_air_round_icon = 0x7f02015c;

		public static final int infrared_air_selete_temperature_bg = 0x7f02015d;

		public static final int infrared_air_small_bg = 0x7f02015e;

		public static final int infrared_air_speed = 0x7f02015f;

		public static final int infrared_air_speed1_icon = 0x7f020160;

		public static final int infrared_air_speed2_icon = 0x7f020161;

		public static final int infrared_air_speed3_icon = 0x7f020162;

		public static final int infrared_air_speed_studyed = 0x7f020163;

		public static final int infrared_air_speed_studyed_default = 0x7f020164;

		public static final int infrared_air_speed_studyed_pressed = 0x7f020165;

		public static final int infrared_air_studyed = 0x7f020166;

		public static final int infrared_air_studyed_default = 0x7f020167;

		public static final int infrared_air_studyed_focus = 0x7f020168;

		public static final int infrared_air_studyed_pressed = 0x7f020169;

		public static final int infrared_air_switcher_bg = 0x7f02016a;

		public static final int infrared_air_unstudy = 0x7f02016b;

		public static final int infrared_air_unstudy_default = 0x7f02016c;

		public static final int infrared_air_unstudy_focus = 0x7f02016d;

		public static final int infrared_air_unstudy_pressed = 0x7f02016e;

		public static final int infrared_air_wet_icon = 0x7f02016f;

		public static final int infrared_close = 0x7f020170;

		public static final int infrared_close_default = 0x7f020171;

		public static final int infrared_close_focus = 0x7f020172;

		public static final int infrared_close_pressed = 0x7f020173;

		public static final int infrared_fan_bottom_studyed = 0x7f020174;

		public static final int infrared_fan_bottom_studyed_default = 0x7f020175;

		public static final int infrared_fan_bottom_studyed_default_focus = 0x7f020176;

		public static final int infrared_fan_bottom_studyed_pressed = 0x7f020177;

		public static final int infrared_fan_bottom_unstudy = 0x7f020178;

		public static final int infrared_fan_bottom_unstudy_default = 0x7f020179;

		public static final int infrared_fan_bottom_unstudy_default_focus = 0x7f02017a;

		public static final int infrared_fan_bottom_unstudy_pressed = 0x7f02017b;

		public static final int infrared_fan_left_studyed = 0x7f02017c;

		public static final int infrared_fan_left_studyed_default = 0x7f02017d;

		public static final int infrared_fan_left_studyed_default_focus = 0x7f02017e;

		public static final int infrared_fan_left_studyed_pressed = 0x7f02017f;

		public static final int infrared_fan_left_unstudy = 0x7f020180;

		public static final int infrared_fan_left_unstudy_default = 0x7f020181;

		public static final int infrared_fan_left_unstudy_default_focus = 0x7f020182;

		public static final int infrared_fan_left_unstudy_pressed = 0x7f020183;

		public static final int infrared_fan_power_studyed = 0x7f020184;

		public static final int infrared_fan_power_studyed_default = 0x7f020185;

		public static final int infrared_fan_power_studyed_default_focus = 0x7f020186;

		public static final int infrared_fan_power_studyed_pressed = 0x7f020187;

		public static final int infrared_fan_power_unstudy = 0x7f020188;

		public static final int infrared_fan_power_unstudy_default = 0x7f020189;

		public static final int infrared_fan_power_unstudy_default_focus = 0x7f02018a;

		public static final int infrared_fan_power_unstudy_pressed = 0x7f02018b;

		public static final int infrared_fan_right_studyed = 0x7f02018c;

		public static final int infrared_fan_right_studyed_default = 0x7f02018d;

		public static final int infrared_fan_right_studyed_default_focus = 0x7f02018e;

		public static final int infrared_fan_right_studyed_pressed = 0x7f02018f;

		public static final int infrared_fan_right_unstudy = 0x7f020190;

		public static final int infrared_fan_right_unstudy_default = 0x7f020191;

		public static final int infrared_fan_right_unstudy_default_focus = 0x7f020192;

		public static final int infrared_fan_right_unstudy_pressed = 0x7f020193;

		public static final int infrared_fan_top_studyed = 0x7f020194;

		public static final int infrared_fan_top_studyed_default = 0x7f020195;

		public static final int infrared_fan_top_studyed_default_focus = 0x7f020196;

		public static final int infrared_fan_top_studyed_pressed = 0x7f020197;

		public static final int infrared_fan_top_unstudy = 0x7f020198;

		public static final int infrared_fan_top_unstudy_default = 0x7f020199;

		public static final int infrared_fan_top_unstudy_default_focus = 0x7f02019a;

		public static final int infrared_fan_top_unstudy_pressed = 0x7f02019b;

		public static final int infrared_result_bg_sel = 0x7f02019c;

		public static final int infrared_seletetype = 0x7f02019d;

		public static final int infrared_seletetype_default = 0x7f02019e;

		public static final int infrared_seletetype_default_focus = 0x7f02019f;

		public static final int infrared_seletetype_pressed = 0x7f0201a0;

		public static final int infrared_tv_back_studyed = 0x7f0201a1;

		public static final int infrared_tv_back_studyed_default = 0x7f0201a2;

		public static final int infrared_tv_back_studyed_default_focus = 0x7f0201a3;

		public static final int infrared_tv_back_studyed_pressed = 0x7f0201a4;

		public static final int infrared_tv_back_unstudy = 0x7f0201a5;

		public static final int infrared_tv_back_unstudy_default = 0x7f0201a6;

		public static final int infrared_tv_back_unstudy_default_focus = 0x7f0201a7;

		public static final int infrared_tv_back_unstudy_pressed = 0x7f0201a8;

		public static final int infrared_tv_home_studyed = 0x7f0201a9;

		public static final int infrared_tv_home_studyed_default = 0x7f0201aa;

		public static final int infrared_tv_home_studyed_default_focus = 0x7f0201ab;

		public static final int infrared_tv_home_studyed_pressed = 0x7f0201ac;

		public static final int infrared_tv_home_unstudy = 0x7f0201ad;

		public static final int infrared_tv_home_unstudy_default = 0x7f0201ae;

		public static final int infrared_tv_home_unstudy_default_focus = 0x7f0201af;

		public static final int infrared_tv_home_unstudy_pressed = 0x7f0201b0;

		public static final int infrared_tv_left_studyed = 0x7f0201b1;

		public static final int infrared_tv_left_studyed_default = 0x7f0201b2;

		public static final int infrared_tv_left_studyed_default_focus = 0x7f0201b3;

		public static final int infrared_tv_left_studyed_pressed = 0x7f0201b4;

		public static final int infrared_tv_left_unstudy = 0x7f0201b5;

		public static final int infrared_tv_left_unstudy_default = 0x7f0201b6;

		public static final int infrared_tv_left_unstudy_default_focus = 0x7f0201b7;

		public static final int infrared_tv_left_unstudy_pressed = 0x7f0201b8;

		public static final int infrared_tv_menu_studyed = 0x7f0201b9;

		public static final int infrared_tv_menu_studyed_default = 0x7f0201ba;

		public static final int infrared_tv_menu_studyed_default_focus = 0x7f0201bb;

		public static final int infrared_tv_menu_studyed_pressed = 0x7f0201bc;

		public static final int infrared_tv_menu_unstudy = 0x7f0201bd;

		public static final int infrared_tv_menu_unstudy_default = 0x7f0201be;

		public static final int infrared_tv_menu_unstudy_default_focus = 0x7f0201bf;

		public static final int infrared_tv_menu_unstudy_pressed = 0x7f0201c0;

		public static final int infrared_tv_minus_studyed = 0x7f0201c1;

		public static final int infrared_tv_minus_studyed_default = 0x7f0201c2;

		public static final int infrared_tv_minus_studyed_default_focus = 0x7f0201c3;

		public static final int infrared_tv_minus_studyed_pressed = 0x7f0201c4;

		public static final int infrared_tv_minus_unstudy = 0x7f0201c5;

		public static final int infrared_tv_minus_unstudy_default = 0x7f0201c6;

		public static final int infrared_tv_minus_unstudy_default_focus = 0x7f0201c7;

		public static final int infrared_tv_minus_unstudy_pressed = 0x7f0201c8;

		public static final int infrared_tv_ok_studyed = 0x7f0201c9;

		public static final int infrared_tv_ok_studyed_default = 0x7f0201ca;

		public static final int infrared_tv_ok_studyed_default_focus = 0x7f0201cb;

		public static final int infrared_tv_ok_studyed_pressed = 0x7f0201cc;

		public static final int infrared_tv_ok_unstudy = 0x7f0201cd;

		public static final int infrared_tv_ok_unstudy_default = 0x7f0201ce;

		public static final int infrared_tv_ok_unstudy_default_focus = 0x7f0201cf;

		public static final int infrared_tv_ok_unstudy_pressed = 0x7f0201d0;

		public static final int infrared_tv_plus_studyed = 0x7f0201d1;

		public static final int infrared_tv_plus_studyed_default = 0x7f0201d2;

		public static final int infrared_tv_plus_studyed_default_focus = 0x7f0201d3;

		public static final int infrared_tv_plus_studyed_pressed = 0x7f0201d4;

		public static final int infrared_tv_plus_unstudy = 0x7f0201d5;

		public static final int infrared_tv_plus_unstudy_default = 0x7f0201d6;

		public static final int infrared_tv_plus_unstudy_default_focus = 0x7f0201d7;

		public static final int infrared_tv_plus_unstudy_pressed = 0x7f0201d8;

		public static final int infrared_tv_power_studyed = 0x7f0201d9;

		public static final int infrared_tv_power_studyed_default = 0x7f0201da;

		public static final int infrared_tv_power_studyed_default_focus = 0x7f0201db;

		public static final int infrared_tv_power_studyed_pressed = 0x7f0201dc;

		public static final int infrared_tv_power_unstudy = 0x7f0201dd;

		public static final int infrared_tv_power_unstudy_default = 0x7f0201de;

		public static final int infrared_tv_power_unstudy_default_focus = 0x7f0201df;

		public static final int infrared_tv_power_unstudy_pressed = 0x7f0201e0;

		public static final int infrared_tv_preference_studyed = 0x7f0201e1;

		public static final int infrared_tv_preference_studyed_default = 0x7f0201e2;

		public static final int infrared_tv_preference_studyed_default_focus = 0x7f0201e3;

		public static final int infrared_tv_preference_studyed_pressed = 0x7f0201e4;

		public static final int infrared_tv_preference_unstudy = 0x7f0201e5;

		public static final int infrared_tv_preference_unstudy_default = 0x7f0201e6;

		public static final int infrared_tv_preference_unstudy_default_focus = 0x7f0201e7;

		public static final int infrared_tv_preference_unstudy_pressed = 0x7f0201e8;

		public static final int infrared_tv_right_studyed = 0x7f0201e9;

		public static final int infrared_tv_right_studyed_default = 0x7f0201ea;

		public static final int infrared_tv_right_studyed_default_focus = 0x7f0201eb;

		public static final int infrared_tv_right_studyed_pressed = 0x7f0201ec;

		public static final int infrared_tv_right_unstudy = 0x7f0201ed;

		public static final int infrared_tv_right_unstudy_default = 0x7f0201ee;

		public static final int infrared_tv_right_unstudy_default_focus = 0x7f0201ef;

		public static final int infrared_tv_right_unstudy_pressed = 0x7f0201f0;

		public static final int lcd_con_close_all = 0x7f0201f8;

		public static final int lcd_configure_icon_item_bg = 0x7f0201f9;

		public static final int lcd_dev_checked = 0x7f0201fa;

		public static final int lcd_dev_unchecked = 0x7f0201fb;

		public static final int lcd_device_check = 0x7f0201fc;

		public static final int lcd_device_check_press = 0x7f0201fd;

		public static final int lcd_device_no_check = 0x7f0201fe;

		public static final int lcd_device_no_check_press = 0x7f0201ff;

		public static final int lcd_editview_bg = 0x7f020200;

		public static final int lcd_exlist_bottom = 0x7f020201;

		public static final int lcd_exlist_right = 0x7f020202;

		public static final int lcd_first_circle = 0x7f020203;

		public static final int lcd_first_circle_press = 0x7f020204;

		public static final int lcd_first_circle_sel = 0x7f020205;

		public static final int lcd_first_triangle = 0x7f020206;

		public static final int lcd_gesture_blue_left = 0x7f020207;

		public static final int lcd_gesture_blue_left_press = 0x7f020208;

		public static final int lcd_gesture_blue_right = 0x7f020209;

		public static final int lcd_gesture_blue_right_press = 0x7f02020a;

		public static final int lcd_gesture_checked = 0x7f02020b;

		public static final int lcd_gesture_left_sel = 0x7f02020c;

		public static final int lcd_gesture_orange_click = 0x7f02020d;

		public static final int lcd_gesture_right_sel = 0x7f02020e;

		public static final int lcd_gesture_white_left = 0x7f02020f;

		public static final int lcd_gesture_white_left_press = 0x7f020210;

		public static final int lcd_gesture_white_left_sel = 0x7f020211;

		public static final int lcd_gesture_white_right = 0x7f020212;

		public static final int lcd_gesture_white_right_press = 0x7f020213;

		public static final int lcd_gesture_white_right_sel = 0x7f020214;

		public static final int lcd_icon_0_70 = 0x7f020215;

		public static final int lcd_icon_0_green = 0x7f020216;

		public static final int lcd_icon_0_white = 0x7f020217;

		public static final int lcd_icon_10_70 = 0x7f020218;

		public static final int lcd_icon_10_green = 0x7f020219;

		public static final int lcd_icon_10_white = 0x7f02021a;

		public static final int lcd_icon_11_70 = 0x7f02021b;

		public static final int lcd_icon_11_green = 0x7f02021c;

		public static final int lcd_icon_11_white = 0x7f02021d;

		public static final int lcd_icon_12_70 = 0x7f02021e;

		public static final int lcd_icon_12_green = 0x7f02021f;

		public static final int lcd_icon_12_white = 0x7f020220;

		public static final int lcd_icon_13_70 = 0x7f020221;

		public static final int lcd_icon_13_green = 0x7f020222;

		public static final int lcd_icon_13_white = 0x7f020223;

		public static final int lcd_icon_14_70 = 0x7f020224;

		public static final int lcd_icon_14_green = 0x7f020225;

		public static final int lcd_icon_14_white = 0x7f020226;

		public static final int lcd_icon_1_70 = 0x7f020227;

		public static final int lcd_icon_1_green = 0x7f020228;

		public static final int lcd_icon_1_white = 0x7f020229;

		public static final int lcd_icon_2_70 = 0x7f02022a;

		public static final int lcd_icon_2_green = 0x7f02022b;

		public static final int lcd_icon_2_white = 0x7f02022c;

		public static final int lcd_icon_3_70 = 0x7f02022d;

		public static final int lcd_icon_3_green = 0x7f02022e;

		public static final int lcd_icon_3_white = 0x7f02022f;

		public static final int lcd_icon_4_70 = 0x7f020230;

		public static final int lcd_icon_4_green = 0x7f020231;

		public static final int lcd_icon_4_white = 0x7f020232;

		public static final int lcd_icon_5_70 = 0x7f020233;

		public static final int lcd_icon_5_green = 0x7f020234;

		public static final int lcd_icon_5_white = 0x7f020235;

		public static final int lcd_icon_6_70 = 0x7f020236;

		public static final int lcd_icon_6_green = 0x7f020237;

		public static final int lcd_icon_6_white = 0x7f020238;

		public static final int lcd_icon_7_70 = 0x7f020239;

		public static final int lcd_icon_7_green = 0x7f02023a;

		public static final int lcd_icon_7_white = 0x7f02023b;

		public static final int lcd_icon_8_70 = 0x7f02023c;

		public static final int lcd_icon_8_green = 0x7f02023d;

		public static final int lcd_icon_8_white = 0x7f02023e;

		public static final int lcd_icon_9_70 = 0x7f02023f;

		public static final int lcd_icon_9_green = 0x7f020240;

		public static final int lcd_icon_9_white = 0x7f020241;

		public static final int lcd_light_icon = 0x7f020242;

		public static final int lcd_light_icon_little = 0x7f020243;

		public static final int lcd_second_circle = 0x7f020244;

		public static final int lcd_second_circle_press = 0x7f020245;

		public static final int lcd_second_circle_sel = 0x7f020246;

		public static final int lcd_second_triangle = 0x7f020247;

		public static final int lcd_titile = 0x7f020248;

		public static final int left_check_bg_sel = 0x7f02024a;

		public static final int left_yellow = 0x7f02024b;

		public static final int left_yellow_check = 0x7f02024c;

		public static final int left_yellow_check_focus = 0x7f02024d;

		public static final int left_yellow_focus = 0x7f02024e;

		public static final int line = 0x7f020253;

		public static final int new_bg = 0x7f020267;

		public static final int one_device_check_click_sel = 0x7f020269;

		public static final int play = 0x7f02026b;

		public static final int play_image_bg = 0x7f02026c;

		public static final int play_small = 0x7f02026d;

		public static final int plugin_bodyinfrad_gray_shape = 0x7f02026e;

		public static final int plugin_bodyinfrad_isset_btn = 0x7f02026f;

		public static final int plugin_bodyinfrad_unset_btn = 0x7f020270;

		public static final int plugin_bodyinfrared_blue_left = 0x7f020271;

		public static final int plugin_bodyinfrared_blue_left_press = 0x7f020272;

		public static final int plugin_bodyinfrared_blue_left_sel = 0x7f020273;

		public static final int plugin_bodyinfrared_blue_right = 0x7f020274;

		public static final int plugin_bodyinfrared_blue_right_press = 0x7f020275;

		public static final int plugin_bodyinfrared_clock = 0x7f020276;

		public static final int plugin_bodyinfrared_light = 0x7f020277;

		public static final int plugin_bodyinfrared_red_left = 0x7f020278;

		public static final int plugin_bodyinfrared_red_left_press = 0x7f020279;

		public static final int plugin_bodyinfrared_red_right = 0x7f02027a;

		public static final int plugin_bodyinfrared_red_right_press = 0x7f02027b;

		public static final int plugin_bodyinfrares_blue_right_sel = 0x7f02027c;

		public static final int plugin_bodyinfrares_red_left_sel = 0x7f02027d;

		public static final int plugin_bodyinfrares_red_right_sel = 0x7f02027e;

		public static final int plugin_cancel = 0x7f02027f;

		public static final int plugin_cancel_press = 0x7f020280;

		public static final int plugin_cancel_sel = 0x7f020281;

		public static final int plugin_color_position_selector = 0x7f020282;

		public static final int plugin_colorlight_bg = 0x7f020283;

		public static final int plugin_colorlight_default = 0x7f020284;

		public static final int plugin_colorlight_img = 0x7f020285;

		public static final int plugin_colorlight_press = 0x7f020286;

		public static final int plugin_colorlight_press2 = 0x7f020287;

		public static final int plugin_curtain_off_gray = 0x7f020288;

		public static final int plugin_curtain_off_gray_focus = 0x7f020289;

		public static final int plugin_curtain_off_gray_press = 0x7f02028a;

		public static final int plugin_curtain_off_gray_sel = 0x7f02028b;

		public static final int plugin_curtain_off_orange = 0x7f02028c;

		public static final int plugin_curtain_off_orange_focus = 0x7f02028d;

		public static final int plugin_curtain_off_orange_press = 0x7f02028e;

		public static final int plugin_curtain_off_orange_sel = 0x7f02028f;

		public static final int plugin_curtain_on_gray = 0x7f020290;

		public static final int plugin_curtain_on_gray_focus = 0x7f020291;

		public static final int plugin_curtain_on_gray_press = 0x7f020292;

		public static final int plugin_curtain_on_gray_sel = 0x7f020293;

		public static final int plugin_curtain_on_orange = 0x7f020294;

		public static final int plugin_curtain_on_orange_focus = 0x7f020295;

		public static final int plugin_curtain_on_orange_press = 0x7f020296;

		public static final int plugin_curtain_on_orange_sel = 0x7f020297;

		public static final int plugin_gray = 0x7f020298;

		public static final int plugin_gray_focus = 0x7f020299;

		public static final int plugin_gray_press = 0x7f02029a;

		public static final int plugin_gray_sel = 0x7f02029b;

		public static final int plugin_lcd_blue_shape = 0x7f02029c;

		public static final int plugin_lcd_blue_shape_press = 0x7f02029d;

		public static final int plugin_lcd_blue_shape_sel = 0x7f02029e;

		public static final int plugin_lcd_gesture_gray = 0x7f02029f;

		public static final int plugin_lcd_green_shape = 0x7f0202a0;

		public static final int plugin_lcd_green_shape_press = 0x7f0202a1;

		public static final int plugin_lcd_green_shape_sel = 0x7f0202a2;

		public static final int plugin_lcd_lightblue_shape = 0x7f0202a3;

		public static final int plugin_lcd_lightblue_shape_press = 0x7f0202a4;

		public static final int plugin_lcd_lightblue_shape_sel = 0x7f0202a5;

		public static final int plugin_lcd_lightgreen_shape = 0x7f0202a6;

		public static final int plugin_lcd_lightgreen_shape_press = 0x7f0202a7;

		public static final int plugin_lcd_lightgreen_shape_sel = 0x7f0202a8;

		public static final int plugin_lcd_lilac_shape = 0x7f0202a9;

		public static final int plugin_lcd_lilac_shape_press = 0x7f0202aa;

		public static final int plugin_lcd_lilac_shape_sel = 0x7f0202ab;

		public static final int plugin_lcd_orange_shape = 0x7f0202ac;

		public static final int plugin_lcd_orange_shape_press = 0x7f0202ad;

		public static final int plugin_lcd_orange_shape_sel = 0x7f0202ae;

		public static final int plugin_lcd_purple_shape = 0x7f0202af;

		public static final int plugin_lcd_purple_shape_press = 0x7f0202b0;

		public static final int plugin_lcd_purple_shape_sel = 0x7f0202b1;

		public static final int plugin_lcd_rosepink_shape = 0x7f0202b2;

		public static final int plugin_lcd_rosepink_shape_press = 0x7f0202b3;

		public static final int plugin_lcd_rosepink_shape_sel = 0x7f0202b4;

		public static final int plugin_line = 0x7f0202b5;

		public static final int plugin_mask = 0x7f0202b6;

		public static final int plugin_off_gray = 0x7f0202b7;

		public static final int plugin_off_gray_focus = 0x7f0202b8;

		public static final int plugin_off_gray_press = 0x7f0202b9;

		public static final int plugin_off_gray_sel = 0x7f0202ba;

		public static final int plugin_off_orange = 0x7f0202bb;

		public static final int plugin_off_orange_focus = 0x7f0202bc;

		public static final int plugin_off_orange_press = 0x7f0202bd;

		public static final int plugin_off_orange_sel = 0x7f0202be;

		public static final int plugin_ok = 0x7f0202bf;

		public static final int plugin_ok_press = 0x7f0202c0;

		public static final int plugin_ok_sel = 0x7f0202c1;

		public static final int plugin_on_gray = 0x7f0202c2;

		public static final int plugin_on_gray_focus = 0x7f0202c3;

		public static final int plugin_on_gray_press = 0x7f0202c4;

		public static final int plugin_on_gray_sel = 0x7f0202c5;

		public static final int plugin_on_orange = 0x7f0202c6;

		public static final int plugin_on_orange_focus = 0x7f0202c7;

		public static final int plugin_on_orange_press = 0x7f0202c8;

		public static final int plugin_on_orange_sel = 0x7f0202c9;

		public static final int plugin_orange = 0x7f0202ca;

		public static final int plugin_orange_focus = 0x7f0202cb;

		public static final int plugin_orange_press = 0x7f0202cc;

		public static final int plugin_orange_sel = 0x7f0202cd;

		public static final int plugin_scenario_add_sel = 0x7f0202ce;

		public static final int plugin_seekbar_bg_draw = 0x7f0202cf;

		public static final int plugin_seekbar_thumb = 0x7f0202d0;

		public static final int plugin_seekbar_thumb_focus = 0x7f0202d1;

		public static final int plugin_seekbar_thumb_press = 0x7f0202d2;

		public static final int plugin_seekbar_thumb_sel = 0x7f0202d3;

		public static final int plugin_switch_bg = 0x7f0202d4;

		public static final int plugin_title_cancel = 0x7f0202d5;

		public static final int plugin_title_cancel_press = 0x7f0202d6;

		public static final int plugin_title_cancel_sel = 0x7f0202d7;

		public static final int popwindow_bottom_selector = 0x7f0202e0;

		public static final int popwindow_bottom_shap = 0x7f0202e1;

		public static final int popwindow_bottom_shap_press = 0x7f0202e2;

		public static final int popwindow_top_selector = 0x7f0202e6;

		public static final int popwindow_top_shap = 0x7f0202e7;

		public static final int popwindow_top_shap_press = 0x7f0202e8;

		public static final int progress_vertical = 0x7f0202ea;

		public static final int radio_checked = 0x7f0202ed;

		public static final int radio_checked_focus = 0x7f0202ee;

		public static final int radio_checked_focused = 0x7f0202ef;

		public static final int radio_defult = 0x7f0202f0;

		public static final int radio_defult_focus = 0x7f0202f1;

		public static final int radio_focused_tv = 0x7f0202f2;

		public static final int refresh = 0x7f0202f3;

		public static final int refresh_default = 0x7f0202f4;

		public static final int refresh_focus = 0x7f0202f5;

		public static final int right_check_bg_sel = 0x7f0202f7;

		public static final int right_yellow = 0x7f0202f9;

		public static final int right_yellow_check_focus = 0x7f0202fa;

		public static final int right_yellow_chexked = 0x7f0202fb;

		public static final int right_yellow_focus = 0x7f0202fc;

		public static final int room_change_icon_dividingline = 0x7f020302;

		public static final int room_del_confirm_bg = 0x7f02030f;

		public static final int room_dialog_cancle = 0x7f020314;

		public static final int room_dialog_cancle_default = 0x7f020315;

		public static final int room_dialog_cancle_pressed = 0x7f020316;

		public static final int room_dialog_confirm = 0x7f020317;

		public static final int room_dialog_confirm_default = 0x7f020318;

		public static final int room_dialog_confirm_pressed = 0x7f020319;

		public static final int room_dialog_dividingline = 0x7f02031a;

		public static final int room_menu_default = 0x7f020327;

		public static final int room_menu_pressed = 0x7f020328;

		public static final int room_slip_btn = 0x7f02032c;

		public static final int room_slip_off_bg = 0x7f02032d;

		public static final int room_slip_on_bg = 0x7f02032e;

		public static final int room_triangel = 0x7f020330;

		public static final int scenario_add = 0x7f02033a;

		public static final int scenario_add_press = 0x7f02033b;

		public static final int scenario_icon_defult = 0x7f02033e;

		public static final int security_bodyinfrared_title = 0x7f02034c;

		public static final int security_bodyinfraredset_title = 0x7f02034d;

		public static final int security_camero_title = 0x7f02034e;

		public static final int security_cameroset_title = 0x7f02034f;

		public static final int security_cloud_title = 0x7f020350;

		public static final int security_history_title = 0x7f020352;

		public static final int security_setcamero_title = 0x7f020353;

		public static final int security_smoke_title = 0x7f020355;

		public static final int security_wanging_selector_tv = 0x7f020357;

		public static final int security_word_tv = 0x7f020358;

		public static final int smart_socket_bn_editable = 0x7f02038d;

		public static final int smart_socket_bn_editable_default = 0x7f02038e;

		public static final int smart_socket_bn_editable_focus = 0x7f02038f;

		public static final int smart_socket_bn_editable_pressed = 0x7f020390;

		public static final int smart_socket_bn_uneditable = 0x7f020391;

		public static final int smart_socket_bn_uneditable_focus = 0x7f020392;

		public static final int smart_socket_new_data_triangle = 0x7f020393;

		public static final int smart_socket_new_data_triangle_focus = 0x7f020394;

		public static final int smartsocket_a = 0x7f020395;

		public static final int smartsocket_add_default = 0x7f020396;

		public static final int smartsocket_add_pressed = 0x7f020397;

		public static final int smartsocket_add_timer = 0x7f020398;

		public static final int smartsocket_auto_poweroff = 0x7f020399;

		public static final int smartsocket_auto_poweroff_off = 0x7f02039a;

		public static final int smartsocket_auto_poweroff_on = 0x7f02039b;

		public static final int smartsocket_auto_poweroff_on_focus = 0x7f02039c;

		public static final int smartsocket_back = 0x7f02039d;

		public static final int smartsocket_bn = 0x7f02039e;

		public static final int smartsocket_bn_default = 0x7f02039f;

		public static final int smartsocket_bn_default_left = 0x7f0203a0;

		public static final int smartsocket_bn_editable = 0x7f0203a1;

		public static final int smartsocket_bn_editable_selector = 0x7f0203a2;

		public static final int smartsocket_bn_left = 0x7f0203a3;

		public static final int smartsocket_bn_pressed = 0x7f0203a4;

		public static final int smartsocket_bn_pressed_left = 0x7f0203a5;

		public static final int smartsocket_bn_uneditable_selector = 0x7f0203a6;

		public static final int smartsocket_bottom_bn = 0x7f0203a7;

		public static final int smartsocket_bottom_bn_default = 0x7f0203a8;

		public static final int smartsocket_bottom_bn_pressed = 0x7f0203a9;

		public static final int smartsocket_clear_seletor = 0x7f0203aa;

		public static final int smartsocket_clock = 0x7f0203ab;

		public static final int smartsocket_clock_default = 0x7f0203ac;

		public static final int smartsocket_clock_pressed = 0x7f0203ad;

		public static final int smartsocket_clock_unseleted = 0x7f0203ae;

		public static final int smartsocket_clock_unseleted_default = 0x7f0203af;

		public static final int smartsocket_clock_unseleted_pressed = 0x7f0203b0;

		public static final int smartsocket_close = 0x7f0203b1;

		public static final int smartsocket_close_default = 0x7f0203b2;

		public static final int smartsocket_close_pressed = 0x7f0203b3;

		public static final int smartsocket_current_ele = 0x7f0203b4;

		public static final int smartsocket_delete_default = 0x7f0203b5;

		public static final int smartsocket_delete_focus = 0x7f0203b6;

		public static final int smartsocket_delete_pressed = 0x7f0203b7;

		public static final int smartsocket_delete_timer = 0x7f0203b8;

		public static final int smartsocket_dividing_line = 0x7f0203b9;

		public static final int smartsocket_down_arrow_selector = 0x7f0203ba;

		public static final int smartsocket_down_default = 0x7f0203bb;

		public static final int smartsocket_down_focus = 0x7f0203bc;

		public static final int smartsocket_edittext_bg = 0x7f0203bd;

		public static final int smartsocket_left_default = 0x7f0203be;

		public static final int smartsocket_left_pressed = 0x7f0203bf;

		public static final int smartsocket_new_data_triangle_selector = 0x7f0203c0;

		public static final int smartsocket_power = 0x7f0203c1;

		public static final int smartsocket_right = 0x7f0203c2;

		public static final int smartsocket_right_default = 0x7f0203c3;

		public static final int smartsocket_right_focus = 0x7f0203c4;

		public static final int smartsocket_right_pressed = 0x7f0203c5;

		public static final int smartsocket_slide_bn = 0x7f0203c6;

		public static final int smartsocket_timer = 0x7f0203c7;

		public static final int smartsocket_timer_icon = 0x7f0203c8;

		public static final int smartsocket_timer_slide_bg_focus = 0x7f0203c9;

		public static final int smartsocket_timer_slide_off = 0x7f0203ca;

		public static final int smartsocket_timer_slide_off_focus = 0x7f0203cb;

		public static final int smartsocket_timer_slide_off_selector = 0x7f0203cc;

		public static final int smartsocket_timer_slide_on = 0x7f0203cd;

		public static final int smartsocket_timer_slide_on_focus = 0x7f0203ce;

		public static final int smartsocket_timer_slide_on_selector = 0x7f0203cf;

		public static final int smartsocket_up_arrow_selector = 0x7f0203d0;

		public static final int smartsocket_up_default = 0x7f0203d1;

		public static final int smartsocket_up_focus = 0x7f0203d2;

		public static final int smartsocket_v = 0x7f0203d3;

		public static final int smartsocket_weekday_selected_selector = 0x7f0203d4;

		public static final int smartsocket_weekday_unselected_selector = 0x7f0203d5;

		public static final int smoke_dialog_bg = 0x7f0203d6;

		public static final int smoke_dialog_cancle = 0x7f0203d7;

		public static final int smoke_dialog_cancle_default = 0x7f0203d8;

		public static final int smoke_dialog_cancle_pressed = 0x7f0203d9;

		public static final int smoke_dialog_confirm = 0x7f0203da;

		public static final int smoke_dialog_confirm_default = 0x7f0203db;

		public static final int smoke_dialog_confirm_pressed = 0x7f0203dc;

		public static final int smoke_dialog_dividingline = 0x7f0203dd;

		public static final int smoke_query_default = 0x7f0203de;

		public static final int smoke_query_pressed = 0x7f0203df;

		public static final int smoke_query_seletor = 0x7f0203e0;

		public static final int switchconfigure_device_checked = 0x7f0203e4;

		public static final int switchconfigure_device_nocheck = 0x7f0203e5;

		public static final int threeagle = 0x7f0203e8;

		public static final int title_add_scen = 0x7f0203ea;

		public static final int title_add_scen_press = 0x7f0203eb;

		public static final int title_add_scen_sel = 0x7f0203ec;

		public static final int title_back = 0x7f0203ed;

		public static final int title_back_press = 0x7f0203ee;

		public static final int title_back_sel = 0x7f0203ef;

		public static final int title_bg = 0x7f0203f0;

		public static final int title_menu = 0x7f0203f1;

		public static final int title_menu_pressed = 0x7f0203f2;

		public static final int title_menu_sel = 0x7f0203f3;

		public static final int titlecolor_shape = 0x7f0203f4;

		public static final int transparent_bg = 0x7f0203f5;

		public static final int tv_btn_devman_bg_selector = 0x7f0203fd;

		public static final int tv_dev_item_bg_selector = 0x7f0203ff;

		public static final int tv_edit_bg_selector = 0x7f020412;

		public static final int tv_room_item_bg_selector = 0x7f020420;

		public static final int tv_settings_background = 0x7f020423;

		public static final int tvicon_btn_devman_default = 0x7f020439;

		public static final int tvicon_btn_devman_focus = 0x7f02043a;

		public static final int tvicon_dev_bg_default = 0x7f020441;

		public static final int tvicon_dev_bg_focus = 0x7f020442;

		public static final int tvicon_device_backgroud = 0x7f020443;

		public static final int tvicon_edit_bg_default = 0x7f02044c;

		public static final int tvicon_edit_bg_focus = 0x7f02044d;

		public static final int tvicon_room_item_bg_default = 0x7f020458;

		public static final int tvicon_room_item_bg_focus = 0x7f020459;

		public static final int waterheater_complete = 0x7f020479;

		public static final int waterheater_grow = 0x7f02047a;

		public static final int waterheater_progress = 0x7f02047b;

		public static final int waterheater_thumb = 0x7f02047c;

		public static final int weekday_select_default = 0x7f02047d;

		public static final int weekday_select_focus = 0x7f02047e;

		public static final int weekday_unselect_default = 0x7f02047f;

		public static final int weekday_unselect_focus = 0x7f020480;

		public static final int white_corner_all = 0x7f020481;

		public static final int white_corner_two = 0x7f020482;

		public static final int white_selector = 0x7f020483;

		public static final int wifi_confige_popwindow_sel = 0x7f020485;

		public static final int writecolor_shap = 0x7f020488;

	}

	public static final class id {
		public static final int CropOverlayView = 0x7f0a012a;

		public static final int DeltextViewtitle = 0x7f0a0335;

		public static final int DeviceAddContainer = 0x7f0a0338;

		public static final int DeviceaddItemIcon = 0x7f0a0339;

		public static final int DeviceaddItemName = 0x7f0a033a;

		public static final int Devicedelcancel = 0x7f0a0337;

		public static final int Devicedelconfirm = 0x7f0a0336;

		public static final int DevicesetFrame = 0x7f0a0046;

		public static final int Friday = 0x7f0a01a5;

		public static final int ImageView01 = 0x7f0a00ad;

		public static final int ImageView_image = 0x7f0a0129;

		public static final int Monday = 0x7f0a01a1;

		public static final int Saturday = 0x7f0a01a6;

		public static final int SecurityBodyinfraredSave = 0x7f0a013d;

		public static final int SecurityBodyinfraredSet = 0x7f0a00d4;

		public static final int SecurityDetect = 0x7f0a00d8;

		public static final int SecuritySetOk = 0x7f0a00c6;

		public static final int TextView01 = 0x7f0a0090;

		public static final int Thursday = 0x7f0a01a4;

		public static final int Tuesday = 0x7f0a01a2;

		public static final int Wednesday = 0x7f0a01a3;

		public static final int action_layout = 0x7f0a009f;

		public static final int action_settings = 0x7f0a03de;

		public static final int add = 0x7f0a0126;

		public static final int add_timer = 0x7f0a018a;

		public static final int adjust_height_view = 0x7f0a0380;

		public static final int air_title_animation = 0x7f0a01fa;

		public static final int air_title_refresh = 0x7f0a01fc;

		public static final int auto_cutoff_slipbn = 0x7f0a0381;

		public static final int body_contentview = 0x7f0a00a8;

		public static final int body_im = 0x7f0a00a7;

		public static final int body_infrared_set = 0x7f0a0076;

		public static final int bodyinra_controldev_menu = 0x7f0a03d5;

		public static final int bodyinra_popwindow_contrldev_btn = 0x7f0a00c0;

		public static final int bodyinra_popwindow_upload_btn = 0x7f0a00bf;

		public static final int bodyinra_upload_menu = 0x7f0a03d6;

		public static final int bodylayout = 0x7f0a00a6;

		public static final int bottom = 0x7f0a0133;

		public static final int bottom_btn = 0x7f0a0139;

		public static final int bottom_left_btn = 0x7f0a03ad;

		public static final int bottom_left_tv = 0x7f0a03ae;

		public static final int bottom_ly = 0x7f0a0125;

		public static final int bottom_off = 0x7f0a0135;

		public static final int bottom_on = 0x7f0a0134;

		public static final int bottom_right_btn = 0x7f0a03af;

		public static final int bottom_right_tv = 0x7f0a03b0;

		public static final int bottom_text = 0x7f0a0136;

		public static final int bottom_triangle = 0x7f0a023c;

		public static final int bottom_tv = 0x7f0a013a;

		public static final int btn_cold_minus = 0x7f0a0213;

		public static final int btn_cold_plus = 0x7f0a0214;

		public static final int btn_color_pos1 = 0x7f0a0101;

		public static final int btn_color_pos10 = 0x7f0a010a;

		public static final int btn_color_pos11 = 0x7f0a010b;

		public static final int btn_color_pos12 = 0x7f0a010c;

		public static final int btn_color_pos13 = 0x7f0a010d;

		public static final int btn_color_pos14 = 0x7f0a010e;

		public static final int btn_color_pos15 = 0x7f0a010f;

		public static final int btn_color_pos16 = 0x7f0a0110;

		public static final int btn_color_pos17 = 0x7f0a0111;

		public static final int btn_color_pos18 = 0x7f0a0112;

		public static final int btn_color_pos19 = 0x7f0a0113;

		public static final int btn_color_pos2 = 0x7f0a0102;

		public static final int btn_color_pos20 = 0x7f0a0114;

		public static final int btn_color_pos21 = 0x7f0a0115;

		public static final int btn_color_pos22 = 0x7f0a0116;

		public static final int btn_color_pos23 = 0x7f0a0117;

		public static final int btn_color_pos24 = 0x7f0a0118;

		public static final int btn_color_pos25 = 0x7f0a0119;

		public static final int btn_color_pos26 = 0x7f0a011a;

		public static final int btn_color_pos27 = 0x7f0a011b;

		public static final int btn_color_pos28 = 0x7f0a011c;

		public static final int btn_color_pos29 = 0x7f0a011d;

		public static final int btn_color_pos3 = 0x7f0a0103;

		public static final int btn_color_pos30 = 0x7f0a011e;

		public static final int btn_color_pos31 = 0x7f0a011f;

		public static final int btn_color_pos32 = 0x7f0a0120;

		public static final int btn_color_pos33 = 0x7f0a0121;

		public static final int btn_color_pos34 = 0x7f0a0122;

		public static final int btn_color_pos35 = 0x7f0a0123;

		public static final int btn_color_pos36 = 0x7f0a0124;

		public static final int btn_color_pos4 = 0x7f0a0104;

		public static final int btn_color_pos5 = 0x7f0a0105;

		public static final int btn_color_pos6 = 0x7f0a0106;

		public static final int btn_color_pos7 = 0x7f0a0107;

		public static final int btn_color_pos8 = 0x7f0a0108;

		public static final int btn_color_pos9 = 0x7f0a0109;

		public static final int btn_hot_minus = 0x7f0a0215;

		public static final int btn_hot_plus = 0x7f0a0216;

		public static final int btn_right_timer = 0x7f0a0395;

		public static final int buttons_layout = 0x7f0a0217;

		public static final int cameraBodyinfrared = 0x7f0a00d2;

		public static final int cameraName = 0x7f0a00c8;

		public static final int cameraPassword = 0x7f0a00cf;

		public static final int cameraTest = 0x7f0a00d5;

		public static final int cameraTriangle = 0x7f0a00d3;

		public static final int cameraURL = 0x7f0a00cb;

		public static final int cameraUUID = 0x7f0a00c9;

		public static final int cameraUserName = 0x7f0a00cd;

		public static final int camera_list = 0x7f0a00d9;

		public static final int camera_set = 0x7f0a0074;

		public static final int camera_title_back = 0x7f0a00db;

		public static final int camera_title_finish = 0x7f0a00dc;

		public static final int cancel = 0x7f0a008b;

		public static final int cancel_bn = 0x7f0a012e;

		public static final int cancel_timer2 = 0x7f0a038b;

		public static final int certerline = 0x7f0a01e4;

		public static final int chart = 0x7f0a03d3;

		public static final int clear = 0x7f0a0198;

		public static final int clockImagView = 0x7f0a00b3;

		public static final int clock_left_btn = 0x7f0a00b7;

		public static final int clock_right_btn = 0x7f0a00b4;

		public static final int colorpicker = 0x7f0a0100;

		public static final int confirm_bn = 0x7f0a012c;

		public static final int confirm_dialog_cancle = 0x7f0a015e;

		public static final int confirm_dialog_confirm = 0x7f0a015f;

		public static final int confirm_dialog_title = 0x7f0a015d;

		public static final int content = 0x7f0a02ce;

		public static final int controller_holder = 0x7f0a0128;

		public static final int count_down_layout = 0x7f0a0382;

		public static final int countdown_hour = 0x7f0a0385;

		public static final int countdown_minite = 0x7f0a0386;

		public static final int countdown_right_bn = 0x7f0a0191;

		public static final int countdown_timer = 0x7f0a0387;

		public static final int cropimageview = 0x7f0a012b;

		public static final int current_clock_set = 0x7f0a00b5;

		public static final int current_clock_set_text = 0x7f0a00b6;

		public static final int current_ele_text = 0x7f0a0196;

		public static final int current_ele_unit = 0x7f0a0197;

		public static final int current_light = 0x7f0a00a9;

		public static final int current_light_set = 0x7f0a00af;

		public static final int current_light_set_text = 0x7f0a00b0;

		public static final int current_power = 0x7f0a01b6;

		public static final int current_temperature = 0x7f0a03b8;

		public static final int currentele = 0x7f0a0195;

		public static final int date = 0x7f0a013b;

		public static final int defult_photo = 0x7f0a02f6;

		public static final int deployment_switch_rl = 0x7f0a0358;

		public static final int deployment_switch_sb = 0x7f0a0359;

		public static final int devcontrolDeviceBg = 0x7f0a02a1;

		public static final int deviceFrame = 0x7f0a029a;

		public static final int device_check = 0x7f0a02b5;

		public static final int device_check_topview = 0x7f0a02f7;

		public static final int device_icon = 0x7f0a02b2;

		public static final int device_line_bottom = 0x7f0a02b7;

		public static final int device_line_right = 0x7f0a02b6;

		public static final int device_name = 0x7f0a02b3;

		public static final int device_password_et = 0x7f0a004b;

		public static final int device_status = 0x7f0a02b4;

		public static final int deviceimageViewItem = 0x7f0a029b;

		public static final int devicenum = 0x7f0a03a2;

		public static final int devicetextViewItem = 0x7f0a029c;

		public static final int dialog_title = 0x7f0a0089;

		public static final int dialog_view = 0x7f0a0150;

		public static final int direction_icon_control = 0x7f0a0207;

		public static final int dividing_line = 0x7f0a00f5;

		public static final int edit_timer = 0x7f0a0388;

		public static final int edit_timer_layout = 0x7f0a0384;

		public static final int edittext_num_pwd0 = 0x7f0a02ec;

		public static final int edittext_num_pwd1 = 0x7f0a02ed;

		public static final int edittext_num_pwd2 = 0x7f0a02ee;

		public static final int edittext_num_pwd3 = 0x7f0a02ef;

		public static final int elecd_action_bar = 0x7f0a0173;

		public static final int elecd_graph_layout = 0x7f0a0185;

		public static final int elecd_menu_bn = 0x7f0a01ba;

		public static final int elecd_name = 0x7f0a0176;

		public static final int elecdetecotr_setting = 0x7f0a017c;

		public static final int elecdetector_24h = 0x7f0a0182;

		public static final int elecdetector_a = 0x7f0a017e;

		public static final int elecdetector_co2 = 0x7f0a0181;

		public static final int elecdetector_day = 0x7f0a0183;

		public static final int elecdetector_light = 0x7f0a017d;

		public static final int elecdetector_light_text = 0x7f0a017b;

		public static final int elecdetector_month = 0x7f0a0184;

		public static final int elecdetector_month_light = 0x7f0a017a;

		public static final int elecdetector_power = 0x7f0a0180;

		public static final int elecdetector_v = 0x7f0a017f;

		public static final int end_time = 0x7f0a018c;

		public static final int energy_changename = 0x7f0a01ac;

		public static final int energy_clear = 0x7f0a01b8;

		public static final int energy_expandablelistview = 0x7f0a01bb;

		public static final int energy_expanded = 0x7f0a01b2;

		public static final int energy_lines = 0x7f0a01b7;

		public static final int energy_protect = 0x7f0a01b4;

		public static final int energy_refresh = 0x7f0a01b9;

		public static final int energy_title = 0x7f0a01b3;

		public static final int expandableListView1 = 0x7f0a013f;

		public static final int failed_msg_tv = 0x7f0a0210;

		public static final int first_circle = 0x7f0a026f;

		public static final int first_im1 = 0x7f0a0273;

		public static final int first_im2 = 0x7f0a027c;

		public static final int first_im3 = 0x7f0a0276;

		public static final int first_im4 = 0x7f0a0279;

		public static final int first_im5 = 0x7f0a027f;

		public static final int first_im6 = 0x7f0a0283;

		public static final int first_ly1 = 0x7f0a0272;

		public static final int first_ly2 = 0x7f0a027b;

		public static final int first_ly3 = 0x7f0a0275;

		public static final int first_ly4 = 0x7f0a0278;

		public static final int first_ly5 = 0x7f0a027e;

		public static final int first_ly6 = 0x7f0a0282;

		public static final int first_rootlay = 0x7f0a0271;

		public static final int first_tv1 = 0x7f0a0274;

		public static final int first_tv2 = 0x7f0a027d;

		public static final int first_tv3 = 0x7f0a0277;

		public static final int first_tv4 = 0x7f0a027a;

		public static final int first_tv5 = 0x7f0a0280;

		public static final int first_tv6 = 0x7f0a0284;

		public static final int framlayout = 0x7f0a02b1;

		public static final int gesture_configure = 0x7f0a026e;

		public static final int gesture_fragment = 0x7f0a02aa;

		public static final int gridView = 0x7f0a013c;

		public static final int gv = 0x7f0a01e0;

		public static final int gv1 = 0x7f0a01e2;

		public static final int hint_text = 0x7f0a0383;

		public static final int horizontalScrollView1 = 0x7f0a0036;

		public static final int horizontalScrollView2 = 0x7f0a0063;

		public static final int hour = 0x7f0a0397;

		public static final int icon = 0x7f0a0308;

		public static final int icon_gridview = 0x7f0a0296;

		public static final int im_add_dev = 0x7f0a0075;

		public static final int im_addroom = 0x7f0a0073;

		public static final int im_before = 0x7f0a028c;

		public static final int im_next = 0x7f0a0281;

		public static final int im_next_ly = 0x7f0a02cc;

		public static final int imageView1 = 0x7f0a001f;

		public static final int image_down_end_hour = 0x7f0a0392;

		public static final int image_down_end_minute = 0x7f0a0393;

		public static final int image_down_start_hour = 0x7f0a0390;

		public static final int image_down_start_minute = 0x7f0a0391;

		public static final int image_end_hour = 0x7f0a038e;

		public static final int image_end_minute = 0x7f0a038f;

		public static final int image_start_hour = 0x7f0a038c;

		public static final int image_start_minute = 0x7f0a038d;

		public static final int img = 0x7f0a0151;

		public static final int info = 0x7f0a02cf;

		public static final int infrared_air_aeration = 0x7f0a01f7;

		public static final int infrared_air_aeration_control = 0x7f0a020c;

		public static final int infrared_air_arefaction = 0x7f0a01f6;

		public static final int infrared_air_back_control_1 = 0x7f0a01f9;

		public static final int infrared_air_back_match = 0x7f0a020e;

		public static final int infrared_air_close = 0x7f0a0220;

		public static final int infrared_air_close_control = 0x7f0a01ff;

		public static final int infrared_air_close_control_result = 0x7f0a020f;

		public static final int infrared_air_heating = 0x7f0a01f3;

		public static final int infrared_air_heating_confirm = 0x7f0a01f5;

		public static final int infrared_air_heating_picker = 0x7f0a01f4;

		public static final int infrared_air_heating_picker_control = 0x7f0a0208;

		public static final int infrared_air_humidity = 0x7f0a01ef;

		public static final int infrared_air_humidity_control = 0x7f0a0204;

		public static final int infrared_air_match_list = 0x7f0a0211;

		public static final int infrared_air_model_control = 0x7f0a020a;

		public static final int infrared_air_off = 0x7f0a01ed;

		public static final int infrared_air_off_control = 0x7f0a0201;

		public static final int infrared_air_on = 0x7f0a01ec;

		public static final int infrared_air_on_control = 0x7f0a0200;

		public static final int infrared_air_refresh_control = 0x7f0a0202;

		public static final int infrared_air_refrigeration = 0x7f0a01f0;

		public static final int infrared_air_refrigeration_confirm = 0x7f0a01f2;

		public static final int infrared_air_refrigeration_picker = 0x7f0a01f1;

		public static final int infrared_air_save_control = 0x7f0a01fe;

		public static final int infrared_air_seletetype = 0x7f0a0312;

		public static final int infrared_air_seletetype_match = 0x7f0a01fb;

		public static final int infrared_air_speed_control = 0x7f0a020b;

		public static final int infrared_air_study_dialog_titile = 0x7f0a021f;

		public static final int infrared_air_temperature = 0x7f0a01ee;

		public static final int infrared_air_temperature_control = 0x7f0a0203;

		public static final int infrared_air_type_confirm = 0x7f0a0209;

		public static final int infrared_fan_bottom = 0x7f0a0237;

		public static final int infrared_fan_left = 0x7f0a0234;

		public static final int infrared_fan_power = 0x7f0a0238;

		public static final int infrared_fan_right = 0x7f0a0236;

		public static final int infrared_fan_top = 0x7f0a0235;

		public static final int infrared_tv_back = 0x7f0a023f;

		public static final int infrared_tv_back_match = 0x7f0a0251;

		public static final int infrared_tv_close_control_result = 0x7f0a0252;

		public static final int infrared_tv_home = 0x7f0a0240;

		public static final int infrared_tv_left = 0x7f0a0242;

		public static final int infrared_tv_menu = 0x7f0a0241;

		public static final int infrared_tv_minus = 0x7f0a0245;

		public static final int infrared_tv_ok = 0x7f0a0246;

		public static final int infrared_tv_plus = 0x7f0a0243;

		public static final int infrared_tv_power = 0x7f0a023e;

		public static final int infrared_tv_right = 0x7f0a0244;

		public static final int infrared_tv_test_save_control = 0x7f0a0313;

		public static final int infrared_tv_upper = 0x7f0a023d;

		public static final int intrusion_alarm_btn = 0x7f0a0356;

		public static final int intrusion_alarm_ly = 0x7f0a0355;

		public static final int ipEditText = 0x7f0a015a;

		public static final int ipTextView = 0x7f0a0159;

		public static final int ip_camara_gridview = 0x7f0a0352;

		public static final int is_config_dev_btn = 0x7f0a00aa;

		public static final int item_checked_rightline = 0x7f0a02f8;

		public static final int item_clock = 0x7f0a039c;

		public static final int item_delete = 0x7f0a039b;

		public static final int item_devNo = 0x7f0a023b;

		public static final int item_energy_24h = 0x7f0a01ad;

		public static final int item_energy_day = 0x7f0a01ae;

		public static final int item_energy_lines = 0x7f0a01b0;

		public static final int item_energy_month = 0x7f0a01af;

		public static final int item_time = 0x7f0a039a;

		public static final int item_vendor = 0x7f0a023a;

		public static final int last_ele_text = 0x7f0a0193;

		public static final int last_ele_title = 0x7f0a0192;

		public static final int last_ele_unit = 0x7f0a0194;

		public static final int last_time_elec = 0x7f0a0189;

		public static final int layout = 0x7f0a02eb;

		public static final int layout_on_off = 0x7f0a0212;

		public static final int layout_timer_slipbn = 0x7f0a0394;

		public static final int lcdDevcontrolSave = 0x7f0a029e;

		public static final int lcdScenarioName = 0x7f0a02bf;

		public static final int lcdScenarioSave = 0x7f0a02be;

		public static final int lcd_devcontrol_devcontainer = 0x7f0a02a2;

		public static final int lcd_devcontrol_name = 0x7f0a029f;

		public static final int lcd_devcontrol_select = 0x7f0a029d;

		public static final int lcd_icon = 0x7f0a02bd;

		public static final int lcd_icon_gridviewitem = 0x7f0a0298;

		public static final int lcd_icon_gridviewitem_bg = 0x7f0a0297;

		public static final int lcd_scenario_devcontainer = 0x7f0a02c0;

		public static final int lcd_scenario_icon = 0x7f0a02b8;

		public static final int lcd_scenario_name = 0x7f0a02b9;

		public static final int lcddevcontrolName = 0x7f0a02a0;

		public static final int left_to_right = 0x7f0a02a5;

		public static final int left_to_right_textview = 0x7f0a02a7;

		public static final int lightSensitivity = 0x7f0a00ac;

		public static final int light_left_btn = 0x7f0a00b1;

		public static final int light_right_btn = 0x7f0a00ae;

		public static final int lightness_seekbar = 0x7f0a00c4;

		public static final int lightness_text = 0x7f0a00c3;

		public static final int line = 0x7f0a008d;

		public static final int listView = 0x7f0a02e8;

		public static final int listview_item = 0x7f0a02ea;

		public static final int ll = 0x7f0a01b1;

		public static final int main = 0x7f0a007a;

		public static final int mask_imageview = 0x7f0a00c5;

		public static final int minite = 0x7f0a0399;

		public static final int model_auto_ibtn = 0x7f0a021e;

		public static final int model_cold_ibtn = 0x7f0a021a;

		public static final int model_hot_ibtn = 0x7f0a021b;

		public static final int model_icon_control = 0x7f0a0206;

		public static final int model_wet_ibtn = 0x7f0a021c;

		public static final int model_wind_ibtn = 0x7f0a021d;

		public static final int moniter = 0x7f0a0351;

		public static final int monitoring_history_btn = 0x7f0a0354;

		public static final int monitoring_history_ly = 0x7f0a0353;

		public static final int mtitle = 0x7f0a001a;

		public static final int name = 0x7f0a00d6;

		public static final int nameEditText = 0x7f0a0158;

		public static final int nameTextView = 0x7f0a0154;

		public static final int new_series = 0x7f0a03d4;

		public static final int off = 0x7f0a0009;

		public static final int ok = 0x7f0a008c;

		public static final int on = 0x7f0a0007;

		public static final int onTouch = 0x7f0a0008;

		public static final int onoff = 0x7f0a00ff;

		public static final int orange_click_first_1 = 0x7f0a02c7;

		public static final int orange_click_first_2 = 0x7f0a02ca;

		public static final int orange_click_first_3 = 0x7f0a02c8;

		public static final int orange_click_first_4 = 0x7f0a02c9;

		public static final int orange_click_first_5 = 0x7f0a02cb;

		public static final int orange_click_first_im_next = 0x7f0a02cd;

		public static final int orange_click_second_1 = 0x7f0a02c1;

		public static final int orange_click_second_2 = 0x7f0a02c4;

		public static final int orange_click_second_3 = 0x7f0a02c2;

		public static final int orange_click_second_4 = 0x7f0a02c5;

		public static final int orange_click_second_5 = 0x7f0a02c6;

		public static final int orange_click_second_im_before = 0x7f0a02c3;

		public static final int outPsd = 0x7f0a01e1;

		public static final int pic_password_btn = 0x7f0a01d6;

		public static final int play_btn = 0x7f0a0309;

		public static final int pluginfragment = 0x7f0a00be;

		public static final int pluginfragment_control = 0x7f0a01f8;

		public static final int pluginfragment_match = 0x7f0a020d;

		public static final int pluginfragment_tv_match = 0x7f0a0250;

		public static final int pop_layout = 0x7f0a02f3;

		public static final int posswordEditText = 0x7f0a0157;

		public static final int posswordTextView = 0x7f0a0156;

		public static final int preference1 = 0x7f0a0247;

		public static final int preference2 = 0x7f0a0248;

		public static final int preference3 = 0x7f0a0249;

		public static final int preference4 = 0x7f0a024a;

		public static final int preference_rename = 0x7f0a024c;

		public static final int preference_rename_dialog_cancle = 0x7f0a024e;

		public static final int preference_rename_dialog_confirm = 0x7f0a024f;

		public static final int preference_rename_et = 0x7f0a024d;

		public static final int preference_study = 0x7f0a024b;

		public static final int query_status = 0x7f0a039e;

		public static final int radio_gesture = 0x7f0a02a4;

		public static final int radiobtn_icon = 0x7f0a02ae;

		public static final int radiobtn_scenario = 0x7f0a02ad;

		public static final int radiogroup_gesture = 0x7f0a02ac;

		public static final int radiogroup_ly = 0x7f0a02ab;

		public static final int redraw = 0x7f0a01e5;

		public static final int relativeLayout1 = 0x7f0a0307;

		public static final int relativeLayoutBodyInfrared = 0x7f0a00d0;

		public static final int reload_btn = 0x7f0a0258;

		public static final int right_to_left = 0x7f0a02a6;

		public static final int right_to_left_textview = 0x7f0a02a8;

		public static final int room_count = 0x7f0a02bb;

		public static final int room_line = 0x7f0a02bc;

		public static final int room_name = 0x7f0a00f3;

		public static final int room_triangle = 0x7f0a02ba;

		public static final int root = 0x7f0a00f0;

		public static final int rootlay = 0x7f0a037f;

		public static final int rotate_bn = 0x7f0a012d;

		public static final int scenarioDeviceBg = 0x7f0a0062;

		public static final int scenarioDeviceFrame = 0x7f0a0299;

		public static final int scrollview = 0x7f0a0179;

		public static final int second_circle = 0x7f0a0270;

		public static final int second_im1 = 0x7f0a0287;

		public static final int second_im2 = 0x7f0a028e;

		public static final int second_im3 = 0x7f0a028a;

		public static final int second_im4 = 0x7f0a0291;

		public static final int second_im5 = 0x7f0a0294;

		public static final int second_ly1 = 0x7f0a0286;

		public static final int second_ly2 = 0x7f0a028d;

		public static final int second_ly3 = 0x7f0a0289;

		public static final int second_ly4 = 0x7f0a0290;

		public static final int second_ly5 = 0x7f0a0293;

		public static final int second_rootlay = 0x7f0a0285;

		public static final int second_tv1 = 0x7f0a0288;

		public static final int second_tv2 = 0x7f0a028f;

		public static final int second_tv3 = 0x7f0a028b;

		public static final int second_tv4 = 0x7f0a0292;

		public static final int second_tv5 = 0x7f0a0295;

		public static final int security_im = 0x7f0a00a3;

		public static final int securitylayout = 0x7f0a00a2;

		public static final int securitylistTitle = 0x7f0a00d7;

		public static final int sensitivityset_layout = 0x7f0a00b8;

		public static final int separator = 0x7f0a0398;

		public static final int setPsd = 0x7f0a01df;

		public static final int set_day_cancel = 0x7f0a0187;

		public static final int set_day_edit = 0x7f0a0186;

		public static final int set_day_ok = 0x7f0a0188;

		public static final int set_layout = 0x7f0a01e3;

		public static final int setting = 0x7f0a0153;

		public static final int showhistory_video_btn = 0x7f0a02e6;

		public static final int showhistory_video_pic = 0x7f0a02e5;

		public static final int showlight = 0x7f0a026c;

		public static final int slip_btn = 0x7f0a026d;

		public static final int slip_btn_gesture = 0x7f0a02a3;

		public static final int smartsocket_a = 0x7f0a019b;

		public static final int smartsocket_a_unit = 0x7f0a019c;

		public static final int smartsocket_add_bn = 0x7f0a01a7;

		public static final int smartsocket_cancel_bn = 0x7f0a01a9;

		public static final int smartsocket_complete_bn = 0x7f0a01aa;

		public static final int smartsocket_kwh_unit = 0x7f0a019e;

		public static final int smartsocket_off = 0x7f0a018e;

		public static final int smartsocket_on = 0x7f0a018d;

		public static final int smartsocket_power = 0x7f0a019d;

		public static final int smartsocket_v = 0x7f0a0199;

		public static final int smartsocket_v_unit = 0x7f0a019a;

		public static final int smoke_alarm_btn = 0x7f0a0357;

		public static final int smoke_alarm_ly = 0x7f0a0239;

		public static final int smoke_alert = 0x7f0a039d;

		public static final int smoke_alert_state_query = 0x7f0a039f;

		public static final int smoke_buzzer_detect = 0x7f0a03a0;

		public static final int speed_1_ibtn = 0x7f0a0231;

		public static final int speed_2_ibtn = 0x7f0a0232;

		public static final int speed_3_ibtn = 0x7f0a0233;

		public static final int speed_auto_ibtn = 0x7f0a0230;

		public static final int speed_icon_control = 0x7f0a0205;

		public static final int start_time = 0x7f0a018b;

		public static final int start_timer = 0x7f0a0389;

		public static final int sunday = 0x7f0a01a0;

		public static final int surfaceView = 0x7f0a03b7;

		public static final int switch_hightsensity = 0x7f0a00bb;

		public static final int tag_first = 0x7f0a0010;

		public static final int tag_second = 0x7f0a0011;

		public static final int take_photo = 0x7f0a02f4;

		public static final int target_temperature = 0x7f0a03bb;

		public static final int temperature16 = 0x7f0a0221;

		public static final int temperature17 = 0x7f0a0222;

		public static final int temperature18 = 0x7f0a0223;

		public static final int temperature19 = 0x7f0a0224;

		public static final int temperature20 = 0x7f0a0225;

		public static final int temperature21 = 0x7f0a0226;

		public static final int temperature22 = 0x7f0a0227;

		public static final int temperature23 = 0x7f0a0228;

		public static final int temperature24 = 0x7f0a0229;

		public static final int temperature25 = 0x7f0a022a;

		public static final int temperature26 = 0x7f0a022b;

		public static final int temperature27 = 0x7f0a022c;

		public static final int temperature28 = 0x7f0a022d;

		public static final int temperature29 = 0x7f0a022e;

		public static final int temperature30 = 0x7f0a022f;

		public static final int text = 0x7f0a0161;

		public static final int textView = 0x7f0a00a0;

		public static final int textView1 = 0x7f0a0082;

		public static final int textView2 = 0x7f0a00b2;

		public static final int textView3 = 0x7f0a00bc;

		public static final int textView5 = 0x7f0a00bd;

		public static final int textView6 = 0x7f0a00d1;

		public static final int text_password_btn = 0x7f0a01d7;

		public static final int textname = 0x7f0a00c7;

		public static final int textpsd = 0x7f0a00ce;

		public static final int texturl = 0x7f0a00ca;

		public static final int textusername = 0x7f0a00cc;

		public static final int textviewHightSensitivityStaue = 0x7f0a00ba;

		public static final int textviewHightSensitivityTitle = 0x7f0a00b9;

		public static final int textview_action = 0x7f0a00a1;

		public static final int time = 0x7f0a02d0;

		public static final int timer_manager = 0x7f0a019f;

		public static final int timer_right_bn = 0x7f0a018f;

		public static final int timer_slipbn = 0x7f0a0190;

		public static final int timers = 0x7f0a01a8;

		public static final int tipTextView = 0x7f0a0152;

		public static final int tips_tv = 0x7f0a013e;

		public static final int title = 0x7f0a00da;

		public static final int title_Setting = 0x7f0a0350;

		public static final int title_animation = 0x7f0a0310;

		public static final int title_back = 0x7f0a02af;

		public static final int title_cancel = 0x7f0a030f;

		public static final int title_finish = 0x7f0a02b0;

		public static final int title_left_btn = 0x7f0a001b;

		public static final int title_left_textView = 0x7f0a001c;

		public static final int title_match = 0x7f0a01fd;

		public static final int title_menu = 0x7f0a0085;

		public static final int title_name = 0x7f0a0086;

		public static final int title_refresh = 0x7f0a0311;

		public static final int title_right_btn = 0x7f0a001d;

		public static final int title_right_textView = 0x7f0a001e;

		public static final int top = 0x7f0a012f;

		public static final int top_btn = 0x7f0a0137;

		public static final int top_left_btn = 0x7f0a03aa;

		public static final int top_left_tv = 0x7f0a03ab;

		public static final int top_off = 0x7f0a0131;

		public static final int top_on = 0x7f0a0130;

		public static final int top_right_btn = 0x7f0a03ac;

		public static final int top_right_tv = 0x7f0a00ab;

		public static final int top_text = 0x7f0a0132;

		public static final int top_triangle = 0x7f0a0083;

		public static final int top_tv = 0x7f0a0138;

		public static final int total_electricity = 0x7f0a01b5;

		public static final int tv = 0x7f0a0396;

		public static final int tv_lamp = 0x7f0a02a9;

		public static final int uploadTimEditText = 0x7f0a00a5;

		public static final int uploadTime_layout = 0x7f0a00a4;

		public static final int upload_photo = 0x7f0a02f5;

		public static final int userNameEditText = 0x7f0a015c;

		public static final int userNameTextView = 0x7f0a015b;

		public static final int using_timer = 0x7f0a038a;

		public static final int video = 0x7f0a030b;

		public static final int video_loading = 0x7f0a030c;

		public static final int video_loading_progress = 0x7f0a030d;

		public static final int video_loading_text = 0x7f0a030e;

		public static final int video_root = 0x7f0a030a;

		public static final int view1 = 0x7f0a02e7;

		public static final int view2 = 0x7f0a02e9;

		public static final int view_holder = 0x7f0a0127;

		public static final int waterheater_off = 0x7f0a03ba;

		public static final int waterheater_on = 0x7f0a03b9;

		public static final int waterheaterview = 0x7f0a03bc;

		public static final int wifi_pop__item = 0x7f0a03bd;

		public static final int wifi_pop_line = 0x7f0a03bf;

		public static final int wifi_pop_listview = 0x7f0a03d0;

		public static final int wifi_pop_name = 0x7f0a03be;

		public static final int wind_orient_stop_ibtn = 0x7f0a0218;

		public static final int wind_orient_swing_ibtn = 0x7f0a0219;

		public static final int xValue = 0x7f0a03d1;

		public static final int yValue = 0x7f0a03d2;

	}

	public static final class layout {
		public static final int action_bar_title = 0x7f030001;

		public static final int activity_device_set_tv = 0x7f030008;

		public static final int add_popwindow = 0x7f030013;

		public static final int bodyinfrared_configure = 0x7f03001c;

		public static final int bodyinfrared_scenario = 0x7f03001d;

		public static final int bodyinfrares_action_popwindow = 0x7f03001e;

		public static final int brightlight_scenario = 0x7f030020;

		public static final int camera_confige = 0x7f030021;

		public static final int camera_item = 0x7f030022;

		public static final int camera_set = 0x7f030023;

		public static final int camera_title = 0x7f030024;

		public static final int colorlight_scenario = 0x7f03002a;

		public static final int controllerplaying = 0x7f03002b;

		public static final int crop_image_view = 0x7f03002c;

		public static final int crop_layout = 0x7f03002d;

		public static final int curtain_one_scenario = 0x7f03002e;

		public static final int curtain_two_control = 0x7f03002f;

		public static final int curtain_two_scenario = 0x7f030030;

		public static final int curtaincontrol_configure = 0x7f030031;

		public static final int date_line_item = 0x7f030032;

		public static final int deployment_layout = 0x7f030033;

		public static final int dialog = 0x7f03003b;

		public static final int dialog_back = 0x7f03003c;

		public static final int dialog_setting = 0x7f03003e;

		public static final int elecdetector = 0x7f030046;

		public static final int elecdetector_dialog = 0x7f030047;

		public static final int electric_monitor = 0x7f030048;

		public static final int electric_monitor_control = 0x7f030049;

		public static final int energy_changename_dialog = 0x7f03004b;

		public static final int energy_childview_layout = 0x7f03004c;

		public static final int energy_confirm_dialog = 0x7f03004d;

		public static final int energy_groupview_layout = 0x7f03004e;

		public static final int energy_headview = 0x7f03004f;

		public static final int energy_managerment = 0x7f030050;

		public static final int gesture_lock = 0x7f03005d;

		public static final int infrared_air_control = 0x7f030062;

		public static final int infrared_air_direction_dialog = 0x7f030063;

		public static final int infrared_air_model_dialog = 0x7f030064;

		public static final int infrared_air_scenario = 0x7f030065;

		public static final int infrared_air_selete_temperature_dialog = 0x7f030066;

		public static final int infrared_air_speed_dialog = 0x7f030067;

		public static final int infrared_fan_control = 0x7f030068;

		public static final int infrared_match_item = 0x7f030069;

		public static final int infrared_topbox_control = 0x7f03006a;

		public static final int infrared_topbox_preference_dialog = 0x7f03006b;

		public static final int infrared_topbox_preference_rename_dialog = 0x7f03006c;

		public static final int infrared_tv_control = 0x7f03006d;

		public static final int layout_404 = 0x7f030073;

		public static final int lcd_configure = 0x7f030082;

		public static final int lcd_configure_icon_dialog = 0x7f030083;

		public static final int lcd_configure_icon_gridviewitem = 0x7f030084;

		public static final int lcd_devcontrol_item_tv = 0x7f030085;

		public static final int lcd_devcontrol_set_tv = 0x7f030086;

		public static final int lcd_gesture = 0x7f030087;

		public static final int lcd_gesture_activity = 0x7f030088;

		public static final int lcd_radiogroup = 0x7f030089;

		public static final int lcd_scenario_all = 0x7f03008a;

		public static final int lcd_scenario_exlistview_device_item = 0x7f03008b;

		public static final int lcd_scenario_exlistview_headerview = 0x7f03008c;

		public static final int lcd_scenario_exlistview_room_item = 0x7f03008d;

		public static final int lcd_scenario_horlistview_item = 0x7f03008e;

		public static final int lcd_scenario_set_tv = 0x7f03008f;

		public static final int lcd_view_lamp = 0x7f030090;

		public static final int lcd_view_scenario = 0x7f030091;

		public static final int light_scenario = 0x7f030092;

		public static final int listview_item = 0x7f030093;

		public static final int lock_dialog = 0x7f030094;

		public static final int monitoring_history = 0x7f03009d;

		public static final int monitoring_history_item = 0x7f03009e;

		public static final int monitoring_history_video = 0x7f03009f;

		public static final int num_lock = 0x7f0300a0;

		public static final int one_edit_icon_dialog = 0x7f0300a3;

		public static final int one_edit_icon_popupwindow = 0x7f0300a4;

		public static final int one_exlistview_device_item = 0x7f0300a5;

		public static final int one_exlistview_room_item = 0x7f0300a7;

		public static final int pic_item = 0x7f0300a8;

		public static final int play_video_layout = 0x7f0300a9;

		public static final int plugin_bottom = 0x7f0300aa;

		public static final int plugin_curtain_top = 0x7f0300ab;

		public static final int plugin_scenario_bottom = 0x7f0300ac;

		public static final int plugin_scenario_title = 0x7f0300ad;

		public static final int plugin_switcher = 0x7f0300ae;

		public static final int scenario_device_del_tv = 0x7f0300c4;

		public static final int scenario_device_item_tv = 0x7f0300c5;

		public static final int scenario_deviceadd_dialog_tv = 0x7f0300c6;

		public static final int scenario_deviceadd_item_tv = 0x7f0300c7;

		public static final int security = 0x7f0300d4;

		public static final int smartsocket_control = 0x7f0300e2;

		public static final int smartsocket_dialog = 0x7f0300e3;

		public static final int smartsocket_number_layout = 0x7f0300e4;

		public static final int smartsocket_scenario = 0x7f0300e5;

		public static final int smartsocket_time_layout = 0x7f0300e6;

		public static final int smartsocket_timeritem_layout = 0x7f0300e7;

		public static final int smoke_alarm = 0x7f0300e8;

		public static final int smoke_layout = 0x7f0300e9;

		public static final int switchconfigure_all = 0x7f0300ec;

		public static final int switchconfigure_device_item = 0x7f0300ed;

		public static final int switchconfigure_headerview = 0x7f0300ee;

		public static final int switchconfigure_room_item = 0x7f0300ef;

		public static final int title = 0x7f0300f5;

		public static final int title_white = 0x7f0300f7;

		public static final int touchswitch_configure = 0x7f0300f8;

		public static final int unknow_plugin = 0x7f0300f9;

		public static final int video_layout = 0x7f0300fc;

		public static final int waterheater_control = 0x7f0300fd;

		public static final int wifi_config_popwindow_item = 0x7f0300fe;

		public static final int wifi_confige_popwindow = 0x7f030100;

		public static final int xy_chart = 0x7f030101;
	}

	public static final class menu {
		public static final int bodyinfra_action_menu = 0x7f0d0001;

		public static final int main = 0x7f0d0005;
	}

	public static final class string {
		public static final int Carrier_timeout = 0x7f0b0159;

		public static final int Friday = 0x7f0b00b7;

		public static final int Monday = 0x7f0b00b3;

		public static final int NA = 0x7f0b00ef;

		public static final int Saturday = 0x7f0b00b8;

		public static final int Thursday = 0x7f0b00b6;

		public static final int Tuesday = 0x7f0b00b4;

		public static final int Wednesday = 0x7f0b00b5;

		public static final int a_unit = 0x7f0b00be;

		public static final int action_settings = 0x7f0b00f8;

		public static final int ad = 0x7f0b012e;

		public static final int add = 0x7f0b0080;

		public static final int add_values = 0x7f0b007d;

		public static final int addtimer = 0x7f0b00ae;

		public static final int aeration = 0x7f0b00a2;

		public static final int air = 0x7f0b0097;

		public static final int alarm = 0x7f0b013b;

		public static final int alert_text = 0x7f0b00e6;

		public static final int app_name = 0x7f0b0000;

		public static final int arefaction = 0x7f0b00a1;

		public static final int auto = 0x7f0b00a8;

		public static final int autocutoff = 0x7f0b00ba;

		public static final int baidu_recoxrd = 0x7f0b0138;

		public static final int body_infrared_confige = 0x7f0b0125;

		public static final int body_infrared_tips_nodevice = 0x7f0b0126;

		public static final int box = 0x7f0b0098;

		public static final int brightlight = 0x7f0b0087;

		public static final int busy_in_build_net = 0x7f0b015c;

		public static final int camera_confige = 0x7f0b0120;

		public static final int camera_info_no_implete = 0x7f0b0131;

		public static final int camera_info_no_implete_retry = 0x7f0b0130;

		public static final int camera_ralative_bodyinfrared = 0x7f0b0121;

		public static final int camera_test = 0x7f0b0122;

		public static final int cancel = 0x7f0b008a;

		public static final int cancelEdit = 0x7f0b0093;

		public static final int cancel_timer = 0x7f0b00ec;

		public static final int carry_busy = 0x7f0b015a;

		public static final int clear = 0x7f0b00c1;

		public static final int clock = 0x7f0b00a4;

		public static final int colorlight = 0x7f0b0086;

		public static final int compare = 0x7f0b00d4;

		public static final int compare_unit = 0x7f0b00d9;

		public static final int complete = 0x7f0b00ed;

		public static final int confirm = 0x7f0b00ad;

		public static final int confirm_delete_breaker = 0x7f0b012d;

		public static final int confirm_save = 0x7f0b00f4;

		public static final int controlDevice = 0x7f0b0090;

		public static final int countdown = 0x7f0b00e7;

		public static final int countdown_text = 0x7f0b00e8;

		public static final int current_month_light = 0x7f0b00d5;

		public static final int currentele = 0x7f0b00bb;

		public static final int curtain = 0x7f0b0084;

		public static final int day = 0x7f0b00d7;

		public static final int day_unit = 0x7f0b0151;

		public static final int day_unit_en = 0x7f0b014e;

		public static final int defult_photo = 0x7f0b00fa;

		public static final int deployment_failed = 0x7f0b013d;

		public static final int deployment_success = 0x7f0b0144;

		public static final int deployment_switch_title = 0x7f0b0123;

		public static final int detect = 0x7f0b010f;

		public static final int deviceName = 0x7f0b0116;

		public static final int device_not_exist = 0x7f0b0156;

		public static final int device_not_exist_innet = 0x7f0b015b;

		public static final int dialog_tips = 0x7f0b0160;

		public static final int direction = 0x7f0b00f1;

		public static final int edit = 0x7f0b0091;

		public static final int ele_protect = 0x7f0b00de;

		public static final int elec_count = 0x7f0b0129;

		public static final int elecdetector_light = 0x7f0b00da;

		public static final int energy_change_name = 0x7f0b011f;

		public static final int energy_confirm_message = 0x7f0b011e;

		public static final int energy_management = 0x7f0b00db;

		public static final int energy_protect = 0x7f0b00e0;

		public static final int esstsoft_record = 0x7f0b0145;

		public static final int exist_timers = 0x7f0b00b0;

		public static final int failed_donot_support = 0x7f0b012c;

		public static final int failed_retry = 0x7f0b012b;

		public static final int family_total = 0x7f0b00dc;

		public static final int fan = 0x7f0b0096;

		public static final int file_bot_exist = 0x7f0b0143;

		public static final int finish = 0x7f0b0092;

		public static final int four = 0x7f0b00ac;

		public static final int get_deploy_info_failed = 0x7f0b0142;

		public static final int get_info_failed = 0x7f0b0141;

		public static final int get_safe_info_failed = 0x7f0b014c;

		public static final int heating = 0x7f0b00a0;

		public static final int heating_study = 0x7f0b00c3;

		public static final int hello = 0x7f0b00f7;

		public static final int hello_world = 0x7f0b00f9;

		public static final int high = 0x7f0b00a7;

		public static final int hour = 0x7f0b00d6;

		public static final int hour_text = 0x7f0b00e9;

		public static final int humidity = 0x7f0b009e;

		public static final int init_data = 0x7f0b012a;

		public static final int intrusion_alarm = 0x7f0b0118;

		public static final int kg_unit = 0x7f0b00c0;

		public static final int kw_unit = 0x7f0b00bf;

		public static final int kwh_unit = 0x7f0b00bc;

		public static final int light = 0x7f0b0085;

		public static final int lightness = 0x7f0b0089;

		public static final int load = 0x7f0b014b;

		public static final int load_eng = 0x7f0b014d;

		public static final int loading = 0x7f0b0135;

		public static final int low = 0x7f0b00a5;

		public static final int match = 0x7f0b00f2;

		public static final int match_failed = 0x7f0b00f3;

		public static final int mid = 0x7f0b00a6;

		public static final int minite_text = 0x7f0b00ea;

		public static final int mobile_not_suppor = 0x7f0b013a;

		public static final int model = 0x7f0b00f0;

		public static final int moniter = 0x7f0b0110;

		public static final int monitoring_history = 0x7f0b0119;

		public static final int monitoring_history_pic = 0x7f0b011b;

		public static final int monitoring_history_video = 0x7f0b011a;

		public static final int month = 0x7f0b00d8;

		public static final int month_light = 0x7f0b00df;

		public static final int month_unit = 0x7f0b0150;

		public static final int name = 0x7f0b0112;

		public static final int new_series = 0x7f0b0081;

		public static final int no_camera_info = 0x7f0b0132;

		public static final int no_configured = 0x7f0b008c;

		public static final int no_device = 0x7f0b0139;

		public static final int no_info = 0x7f0b0128;

		public static final int no_report_info = 0x7f0b0146;

		public static final int num_out = 0x7f0b0157;

		public static final int ok = 0x7f0b008b;

		public static final int old_body_infrared_no_exist = 0x7f0b012f;

		public static final int one = 0x7f0b00a9;

		public static final int one_load = 0x7f0b0127;

		public static final int operating = 0x7f0b0147;

		public static final int pleasewaite = 0x7f0b015d;

		public static final int portNumber = 0x7f0b0113;

		public static final int portStr = 0x7f0b0114;

		public static final int possword = 0x7f0b0117;

		public static final int power = 0x7f0b0148;

		public static final int preference1 = 0x7f0b0099;

		public static final int preference2 = 0x7f0b009a;

		public static final int preference3 = 0x7f0b009b;

		public static final int preference4 = 0x7f0b009c;

		public static final int probr_no_camera = 0x7f0b0134;

		public static final int probr_success = 0x7f0b0133;

		public static final int prompt_msg_delete_fialed = 0x7f0b014f;

		public static final int query = 0x7f0b00e5;

		public static final int refrigeration = 0x7f0b009f;

		public static final int refrigeration_study = 0x7f0b00c2;

		public static final int repeat = 0x7f0b00b1;

		public static final int reportGateway = 0x7f0b008f;

		public static final int reset = 0x7f0b00ee;

		public static final int save = 0x7f0b0083;

		public static final int security = 0x7f0b010d;

		public static final int seletetype = 0x7f0b0094;

		public static final int set_day = 0x7f0b008e;

		public static final int set_failed = 0x7f0b0149;

		public static final int set_pay_day = 0x7f0b008d;

		public static final int settimer = 0x7f0b00b9;

		public static final int setting = 0x7f0b010e;

		public static final int shi = 0x7f0b014a;

		public static final int showlight = 0x7f0b0082;

		public static final int smartsocket = 0x7f0b0088;

		public static final int smock_alarm = 0x7f0b013c;

		public static final int smoke_alarm = 0x7f0b011c;

		public static final int smoke_alert = 0x7f0b00e1;

		public static final int smoke_alert_detect = 0x7f0b00e4;

		public static final int smoke_alert_notify = 0x7f0b00e2;

		public static final int smoke_alert_query = 0x7f0b00e3;

		public static final int speed = 0x7f0b00a3;

		public static final int start_timer = 0x7f0b00eb;

		public static final int succee = 0x7f0b0154;

		public static final int sunday = 0x7f0b00b2;

		public static final int take_photo = 0x7f0b00fc;

		public static final int temperature = 0x7f0b009d;

		public static final int temperature16 = 0x7f0b00c4;

		public static final int temperature17 = 0x7f0b00c5;

		public static final int temperature18 = 0x7f0b00c6;

		public static final int temperature19 = 0x7f0b00c7;

		public static final int temperature20 = 0x7f0b00c8;

		public static final int temperature21 = 0x7f0b00c9;

		public static final int temperature22 = 0x7f0b00ca;

		public static final int temperature23 = 0x7f0b00cb;

		public static final int temperature24 = 0x7f0b00cc;

		public static final int temperature25 = 0x7f0b00cd;

		public static final int temperature26 = 0x7f0b00ce;

		public static final int temperature27 = 0x7f0b00cf;

		public static final int temperature28 = 0x7f0b00d0;

		public static final int temperature29 = 0x7f0b00d1;

		public static final int temperature30 = 0x7f0b00d2;

		public static final int three = 0x7f0b00ab;

		public static final int timeout = 0x7f0b0155;

		public static final int timermanage = 0x7f0b00af;

		public static final int title_activity_deployment_avtivity = 0x7f0b0124;

		public static final int total = 0x7f0b00dd;

		public static final int touming = 0x7f0b00d3;

		public static final int try_again = 0x7f0b0152;

		public static final int tv = 0x7f0b0095;

		public static final int tv_ok = 0x7f0b00f5;

		public static final int two = 0x7f0b00aa;

		public static final int uil = 0x7f0b0111;

		public static final int undeployment_failed = 0x7f0b013f;

		public static final int undeployment_success = 0x7f0b013e;

		public static final int unknow = 0x7f0b0153;

		public static final int unknow_plugin = 0x7f0b00f6;

		public static final int unknowmessage = 0x7f0b015e;

		public static final int upload_photo = 0x7f0b00fb;

		public static final int url_can_not_null = 0x7f0b0140;

		public static final int userName = 0x7f0b0115;

		public static final int v_unit = 0x7f0b00bd;

		public static final int version_not_support = 0x7f0b0158;

		public static final int vertry_cancel = 0x7f0b0136;

		public static final int vertry_failed = 0x7f0b0137;

		public static final int video_layout_loading = 0x7f0b011d;

		public static final int x = 0x7f0b007e;

		public static final int xml_null = 0x7f0b015f;

		public static final int y = 0x7f0b007f;

	}

	public static final class style {
		public static final int AnimBottom = 0x7f0c0002;

		public static final int AppBaseTheme = 0x7f0c0000;

		public static final int AppSetTheme = 0x7f0c0019;

		public static final int AppTheme = 0x7f0c0001;

		public static final int Dialog_Anim = 0x7f0c0014;

		public static final int Transparent = 0x7f0c0018;

		public static final int dialog = 0x7f0c0013;

		public static final int loading_dialog = 0x7f0c001a;

		public static final int text_12_fff = 0x7f0c001d;

		public static final int text_14_e4e5e6 = 0x7f0c001e;

		public static final int text_15_535353 = 0x7f0c0003;

		public static final int text_15_959595 = 0x7f0c0008;

		public static final int text_15_fff = 0x7f0c0020;

		public static final int text_16_444 = 0x7f0c0004;

		public static final int text_16_535353 = 0x7f0c0005;

		public static final int text_16_fff = 0x7f0c0007;

		public static final int text_17_535353 = 0x7f0c0006;

		public static final int text_17_fff = 0x7f0c001f;

		public static final int text_18_535353 = 0x7f0c000a;

		public static final int text_18_fff = 0x7f0c000d;

		public static final int text_18_fff_sel = 0x7f0c0015;

		public static final int text_20_535353 = 0x7f0c000b;

		public static final int text_20_959595 = 0x7f0c0009;

		public static final int text_23_535353 = 0x7f0c000c;

		public static final int text_25_535353 = 0x7f0c0010;

		public static final int text_25_535353_sel = 0x7f0c0017;

		public static final int text_25_fff = 0x7f0c000f;

		public static final int text_28_fff = 0x7f0c000e;

		public static final int text_30_535353 = 0x7f0c0011;

		public static final int text_30_fff = 0x7f0c0012;

		public static final int text_30_fff_sel = 0x7f0c0016;

	}

	public static final class styleable {
		public static final int[] ButtonView;
		public static final int ButtonView_onKeyLongPress = 0;
		public static final int[] CropImageView;
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_imageResource = 4;
		public static final int[] GradientImage;
		public static final int GradientImage_bimap = 0;
		public static final int GradientImage_colorPercent = 1;

		static {
			int[] buttonViewAttrs = new int[1];
			buttonViewAttrs[0] = R.attr.onKeyLongPress;
			ButtonView = buttonViewAttrs;
			int[] cropImageViewAttrs = new int[5];
			cropImageViewAttrs[0] = R.attr.guidelines;
			cropImageViewAttrs[1] = R.attr.fixAspectRatio;
			cropImageViewAttrs[2] = R.attr.aspectRatioX;
			cropImageViewAttrs[3] = R.attr.aspectRatioY;
			cropImageViewAttrs[4] = R.attr.imageResource;
			CropImageView = cropImageViewAttrs;
			int[] gradientImageAttrs = new int[2];
			gradientImageAttrs[0] = R.attr.bimap;
			gradientImageAttrs[1] = R.attr.colorPercent;
			GradientImage = gradientImageAttrs;
		}
	}
}
