package com.bradenia.android.ihome.plugin.detail;

public final class R {

    public static final class anim {

        public static final int anim_in = 2130968576;

        public static final int dialog_anim = 2130968577;

        public static final int fading_in = 2130968578;

        public static final int fading_out = 2130968579;

        public static final int push_bottom_in = 2130968582;

        public static final int push_bottom_in2 = 2130968583;

        public static final int push_bottom_out = 2130968584;

        public static final int scenario_selected_anim_tv = 2130968589;
    }


    public static final class attr {

        public static final int bimap = 2130771974;

        public static final int colorPercent = 2130771975;

        public static final int onKeyLongPress = 2130771973;
    }


    public static final class color {

        public static final int black_press = 2131230738;

        public static final int child = 2131230737;

        public static final int child_press = 2131230734;

        public static final int child_press_tv = 2131230735;

        public static final int fullscreen_dlg_bg = 2131230739;

        public static final int group = 2131230736;

        public static final int group_press = 2131230733;

        public static final int group_press_tv = 2131230732;

        public static final int textview_5353_sel = 2131230755;

        public static final int textview_sel = 2131230756;
    }


    public static final class dimen {

        public static final int textsize1 = 2131297258;

        public static final int textsize10 = 2131297267;

        public static final int textsize11 = 2131297268;

        public static final int textsize12 = 2131297269;

        public static final int textsize13 = 2131297270;

        public static final int textsize14 = 2131297271;

        public static final int textsize15 = 2131297272;

        public static final int textsize16 = 2131297273;

        public static final int textsize17 = 2131297274;

        public static final int textsize18 = 2131297275;

        public static final int textsize19 = 2131297276;

        public static final int textsize2 = 2131297259;

        public static final int textsize20 = 2131297277;

        public static final int textsize21 = 2131297278;

        public static final int textsize22 = 2131297279;

        public static final int textsize23 = 2131297280;

        public static final int textsize24 = 2131297281;

        public static final int textsize25 = 2131297282;

        public static final int textsize26 = 2131297283;

        public static final int textsize27 = 2131297284;

        public static final int textsize28 = 2131297285;

        public static final int textsize29 = 2131297286;

        public static final int textsize3 = 2131297260;

        public static final int textsize30 = 2131297287;

        public static final int textsize31 = 2131297288;

        public static final int textsize32 = 2131297289;

        public static final int textsize33 = 2131297290;

        public static final int textsize34 = 2131297291;

        public static final int textsize35 = 2131297292;

        public static final int textsize36 = 2131297293;

        public static final int textsize37 = 2131297294;

        public static final int textsize38 = 2131297295;

        public static final int textsize39 = 2131297296;

        public static final int textsize4 = 2131297261;

        public static final int textsize40 = 2131297297;

        public static final int textsize41 = 2131297298;

        public static final int textsize42 = 2131297299;

        public static final int textsize43 = 2131297300;

        public static final int textsize44 = 2131297301;

        public static final int textsize45 = 2131297302;

        public static final int textsize46 = 2131297303;

        public static final int textsize47 = 2131297304;

        public static final int textsize48 = 2131297305;

        public static final int textsize49 = 2131297306;

        public static final int textsize5 = 2131297262;

        public static final int textsize50 = 2131297307;

        public static final int textsize51 = 2131297309;

        public static final int textsize52 = 2131297310;

        public static final int textsize53 = 2131297311;

        public static final int textsize54 = 2131297312;

        public static final int textsize55 = 2131297313;

        public static final int textsize56 = 2131297314;

        public static final int textsize57 = 2131297315;

        public static final int textsize58 = 2131297316;

        public static final int textsize59 = 2131297317;

        public static final int textsize6 = 2131297263;

        public static final int textsize60 = 2131297318;

        public static final int textsize61 = 2131297319;

        public static final int textsize62 = 2131297320;

        public static final int textsize63 = 2131297321;

        public static final int textsize64 = 2131297322;

        public static final int textsize65 = 2131297323;

        public static final int textsize66 = 2131297324;

        public static final int textsize67 = 2131297325;

        public static final int textsize68 = 2131297326;

        public static final int textsize69 = 2131297327;

        public static final int textsize7 = 2131297264;

        public static final int textsize70 = 2131297328;

        public static final int textsize71 = 2131297329;

        public static final int textsize72 = 2131297330;

        public static final int textsize73 = 2131297331;

        public static final int textsize74 = 2131297332;

        public static final int textsize75 = 2131297333;

        public static final int textsize76 = 2131297334;

        public static final int textsize77 = 2131297335;

        public static final int textsize78 = 2131297336;

        public static final int textsize79 = 2131297337;

        public static final int textsize8 = 2131297265;

        public static final int textsize80 = 2131297338;

        public static final int textsize81 = 2131297339;

        public static final int textsize82 = 2131297340;

        public static final int textsize83 = 2131297341;

        public static final int textsize84 = 2131297342;

        public static final int textsize85 = 2131297343;

        public static final int textsize86 = 2131297344;

        public static final int textsize87 = 2131297345;

        public static final int textsize88 = 2131297346;

        public static final int textsize89 = 2131297347;

        public static final int textsize9 = 2131297266;

        public static final int textsize90 = 2131297348;

        public static final int textsize91 = 2131297349;

        public static final int textsize92 = 2131297350;

        public static final int textsize93 = 2131297351;

        public static final int textsize94 = 2131297352;

        public static final int textsize95 = 2131297353;

        public static final int textsize96 = 2131297354;

        public static final int width1 = 2131296258;

        public static final int width10 = 2131296267;

        public static final int width100 = 2131296357;

        public static final int width1000 = 2131297257;

        public static final int width1001 = 2131297308;

        public static final int width101 = 2131296358;

        public static final int width102 = 2131296359;

        public static final int width103 = 2131296360;

        public static final int width104 = 2131296361;

        public static final int width105 = 2131296362;

        public static final int width106 = 2131296363;

        public static final int width107 = 2131296364;

        public static final int width108 = 2131296365;

        public static final int width109 = 2131296366;

        public static final int width11 = 2131296268;

        public static final int width110 = 2131296367;

        public static final int width111 = 2131296368;

        public static final int width112 = 2131296369;

        public static final int width113 = 2131296370;

        public static final int width114 = 2131296371;

        public static final int width115 = 2131296372;

        public static final int width116 = 2131296373;

        public static final int width117 = 2131296374;

        public static final int width118 = 2131296375;

        public static final int width119 = 2131296376;

        public static final int width12 = 2131296269;

        public static final int width120 = 2131296377;

        public static final int width121 = 2131296378;

        public static final int width122 = 2131296379;

        public static final int width123 = 2131296380;

        public static final int width124 = 2131296381;

        public static final int width125 = 2131296382;

        public static final int width126 = 2131296383;

        public static final int width127 = 2131296384;

        public static final int width128 = 2131296385;

        public static final int width129 = 2131296386;

        public static final int width13 = 2131296270;

        public static final int width130 = 2131296387;

        public static final int width131 = 2131296388;

        public static final int width132 = 2131296389;

        public static final int width133 = 2131296390;

        public static final int width134 = 2131296391;

        public static final int width135 = 2131296392;

        public static final int width136 = 2131296393;

        public static final int width137 = 2131296394;

        public static final int width138 = 2131296395;

        public static final int width139 = 2131296396;

        public static final int width14 = 2131296271;

        public static final int width140 = 2131296397;

        public static final int width141 = 2131296398;

        public static final int width142 = 2131296399;

        public static final int width143 = 2131296400;

        public static final int width144 = 2131296401;

        public static final int width145 = 2131296402;

        public static final int width146 = 2131296403;

        public static final int width147 = 2131296404;

        public static final int width148 = 2131296405;

        public static final int width149 = 2131296406;

        public static final int width15 = 2131296272;

        public static final int width150 = 2131296407;

        public static final int width151 = 2131296408;

        public static final int width152 = 2131296409;

        public static final int width153 = 2131296410;

        public static final int width154 = 2131296411;

        public static final int width155 = 2131296412;

        public static final int width156 = 2131296413;

        public static final int width157 = 2131296414;

        public static final int width158 = 2131296415;

        public static final int width159 = 2131296416;

        public static final int width16 = 2131296273;

        public static final int width160 = 2131296417;

        public static final int width161 = 2131296418;

        public static final int width162 = 2131296419;

        public static final int width163 = 2131296420;

        public static final int width164 = 2131296421;

        public static final int width165 = 2131296422;

        public static final int width166 = 2131296423;

        public static final int width167 = 2131296424;

        public static final int width168 = 2131296425;

        public static final int width169 = 2131296426;

        public static final int width17 = 2131296274;

        public static final int width170 = 2131296427;

        public static final int width171 = 2131296428;

        public static final int width172 = 2131296429;

        public static final int width173 = 2131296430;

        public static final int width174 = 2131296431;

        public static final int width175 = 2131296432;

        public static final int width176 = 2131296433;

        public static final int width177 = 2131296434;

        public static final int width178 = 2131296435;

        public static final int width179 = 2131296436;

        public static final int width18 = 2131296275;

        public static final int width180 = 2131296437;

        public static final int width181 = 2131296438;

        public static final int width182 = 2131296439;

        public static final int width183 = 2131296440;

        public static final int width184 = 2131296441;

        public static final int width185 = 2131296442;

        public static final int width186 = 2131296443;

        public static final int width187 = 2131296444;

        public static final int width188 = 2131296445;

        public static final int width189 = 2131296446;

        public static final int width19 = 2131296276;

        public static final int width190 = 2131296447;

        public static final int width191 = 2131296448;

        public static final int width192 = 2131296449;

        public static final int width193 = 2131296450;

        public static final int width194 = 2131296451;

        public static final int width195 = 2131296452;

        public static final int width196 = 2131296453;

        public static final int width197 = 2131296454;

        public static final int width198 = 2131296455;

        public static final int width199 = 2131296456;

        public static final int width2 = 2131296259;

        public static final int width20 = 2131296277;

        public static final int width200 = 2131296457;

        public static final int width201 = 2131296458;

        public static final int width202 = 2131296459;

        public static final int width203 = 2131296460;

        public static final int width204 = 2131296461;

        public static final int width205 = 2131296462;

        public static final int width206 = 2131296463;

        public static final int width207 = 2131296464;

        public static final int width208 = 2131296465;

        public static final int width209 = 2131296466;

        public static final int width21 = 2131296278;

        public static final int width210 = 2131296467;

        public static final int width211 = 2131296468;

        public static final int width212 = 2131296469;

        public static final int width213 = 2131296470;

        public static final int width214 = 2131296471;

        public static final int width215 = 2131296472;

        public static final int width216 = 2131296473;

        public static final int width217 = 2131296474;

        public static final int width218 = 2131296475;

        public static final int width219 = 2131296476;

        public static final int width22 = 2131296279;

        public static final int width220 = 2131296477;

        public static final int width221 = 2131296478;

        public static final int width222 = 2131296479;

        public static final int width223 = 2131296480;

        public static final int width224 = 2131296481;

        public static final int width225 = 2131296482;

        public static final int width226 = 2131296483;

        public static final int width227 = 2131296484;

        public static final int width228 = 2131296485;

        public static final int width229 = 2131296486;

        public static final int width23 = 2131296280;

        public static final int width230 = 2131296487;

        public static final int width231 = 2131296488;

        public static final int width232 = 2131296489;

        public static final int width233 = 2131296490;

        public static final int width234 = 2131296491;

        public static final int width235 = 2131296492;

        public static final int width236 = 2131296493;

        public static final int width237 = 2131296494;

        public static final int width238 = 2131296495;

        public static final int width239 = 2131296496;

        public static final int width24 = 2131296281;

        public static final int width240 = 2131296497;

        public static final int width241 = 2131296498;

        public static final int width242 = 2131296499;

        public static final int width243 = 2131296500;

        public static final int width244 = 2131296501;

        public static final int width245 = 2131296502;

        public static final int width246 = 2131296503;

        public static final int width247 = 2131296504;

        public static final int width248 = 2131296505;

        public static final int width249 = 2131296506;

        public static final int width25 = 2131296282;

        public static final int width250 = 2131296507;

        public static final int width251 = 2131296508;

        public static final int width252 = 2131296509;

        public static final int width253 = 2131296510;

        public static final int width254 = 2131296511;

        public static final int width255 = 2131296512;

        public static final int width256 = 2131296513;

        public static final int width257 = 2131296514;

        public static final int width258 = 2131296515;

        public static final int width259 = 2131296516;

        public static final int width26 = 2131296283;

        public static final int width260 = 2131296517;

        public static final int width261 = 2131296518;

        public static final int width262 = 2131296519;

        public static final int width263 = 2131296520;

        public static final int width264 = 2131296521;

        public static final int width265 = 2131296522;

        public static final int width266 = 2131296523;

        public static final int width267 = 2131296524;

        public static final int width268 = 2131296525;

        public static final int width269 = 2131296526;

        public static final int width27 = 2131296284;

        public static final int width270 = 2131296527;

        public static final int width271 = 2131296528;

        public static final int width272 = 2131296529;

        public static final int width273 = 2131296530;

        public static final int width274 = 2131296531;

        public static final int width275 = 2131296532;

        public static final int width276 = 2131296533;

        public static final int width277 = 2131296534;

        public static final int width278 = 2131296535;

        public static final int width279 = 2131296536;

        public static final int width28 = 2131296285;

        public static final int width280 = 2131296537;

        public static final int width281 = 2131296538;

        public static final int width282 = 2131296539;

        public static final int width283 = 2131296540;

        public static final int width284 = 2131296541;

        public static final int width285 = 2131296542;

        public static final int width286 = 2131296543;

        public static final int width287 = 2131296544;

        public static final int width288 = 2131296545;

        public static final int width289 = 2131296546;

        public static final int width29 = 2131296286;

        public static final int width290 = 2131296547;

        public static final int width291 = 2131296548;

        public static final int width292 = 2131296549;

        public static final int width293 = 2131296550;

        public static final int width294 = 2131296551;

        public static final int width295 = 2131296552;

        public static final int width296 = 2131296553;

        public static final int width297 = 2131296554;

        public static final int width298 = 2131296555;

        public static final int width299 = 2131296556;

        public static final int width3 = 2131296260;

        public static final int width30 = 2131296287;

        public static final int width300 = 2131296557;

        public static final int width301 = 2131296558;

        public static final int width302 = 2131296559;

        public static final int width303 = 2131296560;

        public static final int width304 = 2131296561;

        public static final int width305 = 2131296562;

        public static final int width306 = 2131296563;

        public static final int width307 = 2131296564;

        public static final int width308 = 2131296565;

        public static final int width309 = 2131296566;

        public static final int width31 = 2131296288;

        public static final int width310 = 2131296567;

        public static final int width311 = 2131296568;

        public static final int width312 = 2131296569;

        public static final int width313 = 2131296570;

        public static final int width314 = 2131296571;

        public static final int width315 = 2131296572;

        public static final int width316 = 2131296573;

        public static final int width317 = 2131296574;

        public static final int width318 = 2131296575;

        public static final int width319 = 2131296576;

        public static final int width32 = 2131296289;

        public static final int width320 = 2131296577;

        public static final int width321 = 2131296578;

        public static final int width322 = 2131296579;

        public static final int width323 = 2131296580;

        public static final int width324 = 2131296581;

        public static final int width325 = 2131296582;

        public static final int width326 = 2131296583;

        public static final int width327 = 2131296584;

        public static final int width328 = 2131296585;

        public static final int width329 = 2131296586;

        public static final int width33 = 2131296290;

        public static final int width330 = 2131296587;

        public static final int width331 = 2131296588;

        public static final int width332 = 2131296589;

        public static final int width333 = 2131296590;

        public static final int width334 = 2131296591;

        public static final int width335 = 2131296592;

        public static final int width336 = 2131296593;

        public static final int width337 = 2131296594;

        public static final int width338 = 2131296595;

        public static final int width339 = 2131296596;

        public static final int width34 = 2131296291;

        public static final int width340 = 2131296597;

        public static final int width341 = 2131296598;

        public static final int width342 = 2131296599;

        public static final int width343 = 2131296600;

        public static final int width344 = 2131296601;

        public static final int width345 = 2131296602;

        public static final int width346 = 2131296603;

        public static final int width347 = 2131296604;

        public static final int width348 = 2131296605;

        public static final int width349 = 2131296606;

        public static final int width35 = 2131296292;

        public static final int width350 = 2131296607;

        public static final int width351 = 2131296608;

        public static final int width352 = 2131296609;

        public static final int width353 = 2131296610;

        public static final int width354 = 2131296611;

        public static final int width355 = 2131296612;

        public static final int width356 = 2131296613;

        public static final int width357 = 2131296614;

        public static final int width358 = 2131296615;

        public static final int width359 = 2131296616;

        public static final int width36 = 2131296293;

        public static final int width360 = 2131296617;

        public static final int width361 = 2131296618;

        public static final int width362 = 2131296619;

        public static final int width363 = 2131296620;

        public static final int width364 = 2131296621;

        public static final int width365 = 2131296622;

        public static final int width366 = 2131296623;

        public static final int width367 = 2131296624;

        public static final int width368 = 2131296625;

        public static final int width369 = 2131296626;

        public static final int width37 = 2131296294;

        public static final int width370 = 2131296627;

        public static final int width371 = 2131296628;

        public static final int width372 = 2131296629;

        public static final int width373 = 2131296630;

        public static final int width374 = 2131296631;

        public static final int width375 = 2131296632;

        public static final int width376 = 2131296633;

        public static final int width377 = 2131296634;

        public static final int width378 = 2131296635;

        public static final int width379 = 2131296636;

        public static final int width38 = 2131296295;

        public static final int width380 = 2131296637;

        public static final int width381 = 2131296638;

        public static final int width382 = 2131296639;

        public static final int width383 = 2131296640;

        public static final int width384 = 2131296641;

        public static final int width385 = 2131296642;

        public static final int width386 = 2131296643;

        public static final int width387 = 2131296644;

        public static final int width388 = 2131296645;

        public static final int width389 = 2131296646;

        public static final int width39 = 2131296296;

        public static final int width390 = 2131296647;

        public static final int width391 = 2131296648;

        public static final int width392 = 2131296649;

        public static final int width393 = 2131296650;

        public static final int width394 = 2131296651;

        public static final int width395 = 2131296652;

        public static final int width396 = 2131296653;

        public static final int width397 = 2131296654;

        public static final int width398 = 2131296655;

        public static final int width399 = 2131296656;

        public static final int width4 = 2131296261;

        public static final int width40 = 2131296297;

        public static final int width400 = 2131296657;

        public static final int width401 = 2131296658;

        public static final int width402 = 2131296659;

        public static final int width403 = 2131296660;

        public static final int width404 = 2131296661;

        public static final int width405 = 2131296662;

        public static final int width406 = 2131296663;

        public static final int width407 = 2131296664;

        public static final int width408 = 2131296665;

        public static final int width409 = 2131296666;

        public static final int width41 = 2131296298;

        public static final int width410 = 2131296667;

        public static final int width411 = 2131296668;

        public static final int width412 = 2131296669;

        public static final int width413 = 2131296670;

        public static final int width414 = 2131296671;

        public static final int width415 = 2131296672;

        public static final int width416 = 2131296673;

        public static final int width417 = 2131296674;

        public static final int width418 = 2131296675;

        public static final int width419 = 2131296676;

        public static final int width42 = 2131296299;

        public static final int width420 = 2131296677;

        public static final int width421 = 2131296678;

        public static final int width422 = 2131296679;

        public static final int width423 = 2131296680;

        public static final int width424 = 2131296681;

        public static final int width425 = 2131296682;

        public static final int width426 = 2131296683;

        public static final int width427 = 2131296684;

        public static final int width428 = 2131296685;

        public static final int width429 = 2131296686;

        public static final int width43 = 2131296300;

        public static final int width430 = 2131296687;

        public static final int width431 = 2131296688;

        public static final int width432 = 2131296689;

        public static final int width433 = 2131296690;

        public static final int width434 = 2131296691;

        public static final int width435 = 2131296692;

        public static final int width436 = 2131296693;

        public static final int width437 = 2131296694;

        public static final int width438 = 2131296695;

        public static final int width439 = 2131296696;

        public static final int width44 = 2131296301;

        public static final int width440 = 2131296697;

        public static final int width441 = 2131296698;

        public static final int width442 = 2131296699;

        public static final int width443 = 2131296700;

        public static final int width444 = 2131296701;

        public static final int width445 = 2131296702;

        public static final int width446 = 2131296703;

        public static final int width447 = 2131296704;

        public static final int width448 = 2131296705;

        public static final int width449 = 2131296706;

        public static final int width45 = 2131296302;

        public static final int width450 = 2131296707;

        public static final int width451 = 2131296708;

        public static final int width452 = 2131296709;

        public static final int width453 = 2131296710;

        public static final int width454 = 2131296711;

        public static final int width455 = 2131296712;

        public static final int width456 = 2131296713;

        public static final int width457 = 2131296714;

        public static final int width458 = 2131296715;

        public static final int width459 = 2131296716;

        public static final int width46 = 2131296303;

        public static final int width460 = 2131296717;

        public static final int width461 = 2131296718;

        public static final int width462 = 2131296719;

        public static final int width463 = 2131296720;

        public static final int width464 = 2131296721;

        public static final int width465 = 2131296722;

        public static final int width466 = 2131296723;

        public static final int width467 = 2131296724;

        public static final int width468 = 2131296725;

        public static final int width469 = 2131296726;

        public static final int width47 = 2131296304;

        public static final int width470 = 2131296727;

        public static final int width471 = 2131296728;

        public static final int width472 = 2131296729;

        public static final int width473 = 2131296730;

        public static final int width474 = 2131296731;

        public static final int width475 = 2131296732;

        public static final int width476 = 2131296733;

        public static final int width477 = 2131296734;

        public static final int width478 = 2131296735;

        public static final int width479 = 2131296736;

        public static final int width48 = 2131296305;

        public static final int width480 = 2131296737;

        public static final int width481 = 2131296738;

        public static final int width482 = 2131296739;

        public static final int width483 = 2131296740;

        public static final int width484 = 2131296741;

        public static final int width485 = 2131296742;

        public static final int width486 = 2131296743;

        public static final int width487 = 2131296744;

        public static final int width488 = 2131296745;

        public static final int width489 = 2131296746;

        public static final int width49 = 2131296306;

        public static final int width490 = 2131296747;

        public static final int width491 = 2131296748;

        public static final int width492 = 2131296749;

        public static final int width493 = 2131296750;

        public static final int width494 = 2131296751;

        public static final int width495 = 2131296752;

        public static final int width496 = 2131296753;

        public static final int width497 = 2131296754;

        public static final int width498 = 2131296755;

        public static final int width499 = 2131296756;

        public static final int width5 = 2131296262;

        public static final int width50 = 2131296307;

        public static final int width500 = 2131296757;

        public static final int width501 = 2131296758;

        public static final int width502 = 2131296759;

        public static final int width503 = 2131296760;

        public static final int width504 = 2131296761;

        public static final int width505 = 2131296762;

        public static final int width506 = 2131296763;

        public static final int width507 = 2131296764;

        public static final int width508 = 2131296765;

        public static final int width509 = 2131296766;

        public static final int width51 = 2131296308;

        public static final int width510 = 2131296767;

        public static final int width511 = 2131296768;

        public static final int width512 = 2131296769;

        public static final int width513 = 2131296770;

        public static final int width514 = 2131296771;

        public static final int width515 = 2131296772;

        public static final int width516 = 2131296773;

        public static final int width517 = 2131296774;

        public static final int width518 = 2131296775;

        public static final int width519 = 2131296776;

        public static final int width52 = 2131296309;

        public static final int width520 = 2131296777;

        public static final int width521 = 2131296778;

        public static final int width522 = 2131296779;

        public static final int width523 = 2131296780;

        public static final int width524 = 2131296781;

        public static final int width525 = 2131296782;

        public static final int width526 = 2131296783;

        public static final int width527 = 2131296784;

        public static final int width528 = 2131296785;

        public static final int width529 = 2131296786;

        public static final int width53 = 2131296310;

        public static final int width530 = 2131296787;

        public static final int width531 = 2131296788;

        public static final int width532 = 2131296789;

        public static final int width533 = 2131296790;

        public static final int width534 = 2131296791;

        public static final int width535 = 2131296792;

        public static final int width536 = 2131296793;

        public static final int width537 = 2131296794;

        public static final int width538 = 2131296795;

        public static final int width539 = 2131296796;

        public static final int width54 = 2131296311;

        public static final int width540 = 2131296797;

        public static final int width541 = 2131296798;

        public static final int width542 = 2131296799;

        public static final int width543 = 2131296800;

        public static final int width544 = 2131296801;

        public static final int width545 = 2131296802;

        public static final int width546 = 2131296803;

        public static final int width547 = 2131296804;

        public static final int width548 = 2131296805;

        public static final int width549 = 2131296806;

        public static final int width55 = 2131296312;

        public static final int width550 = 2131296807;

        public static final int width551 = 2131296808;

        public static final int width552 = 2131296809;

        public static final int width553 = 2131296810;

        public static final int width554 = 2131296811;

        public static final int width555 = 2131296812;

        public static final int width556 = 2131296813;

        public static final int width557 = 2131296814;

        public static final int width558 = 2131296815;

        public static final int width559 = 2131296816;

        public static final int width56 = 2131296313;

        public static final int width560 = 2131296817;

        public static final int width561 = 2131296818;

        public static final int width562 = 2131296819;

        public static final int width563 = 2131296820;

        public static final int width564 = 2131296821;

        public static final int width565 = 2131296822;

        public static final int width566 = 2131296823;

        public static final int width567 = 2131296824;

        public static final int width568 = 2131296825;

        public static final int width569 = 2131296826;

        public static final int width57 = 2131296314;

        public static final int width570 = 2131296827;

        public static final int width571 = 2131296828;

        public static final int width572 = 2131296829;

        public static final int width573 = 2131296830;

        public static final int width574 = 2131296831;

        public static final int width575 = 2131296832;

        public static final int width576 = 2131296833;

        public static final int width577 = 2131296834;

        public static final int width578 = 2131296835;

        public static final int width579 = 2131296836;

        public static final int width58 = 2131296315;

        public static final int width580 = 2131296837;

        public static final int width581 = 2131296838;

        public static final int width582 = 2131296839;

        public static final int width583 = 2131296840;

        public static final int width584 = 2131296841;

        public static final int width585 = 2131296842;

        public static final int width586 = 2131296843;

        public static final int width587 = 2131296844;

        public static final int width588 = 2131296845;

        public static final int width589 = 2131296846;

        public static final int width59 = 2131296316;

        public static final int width590 = 2131296847;

        public static final int width591 = 2131296848;

        public static final int width592 = 2131296849;

        public static final int width593 = 2131296850;

        public static final int width594 = 2131296851;

        public static final int width595 = 2131296852;

        public static final int width596 = 2131296853;

        public static final int width597 = 2131296854;

        public static final int width598 = 2131296855;

        public static final int width599 = 2131296856;

        public static final int width6 = 2131296263;

        public static final int width60 = 2131296317;

        public static final int width600 = 2131296857;

        public static final int width601 = 2131296858;

        public static final int width602 = 2131296859;

        public static final int width603 = 2131296860;

        public static final int width604 = 2131296861;

        public static final int width605 = 2131296862;

        public static final int width606 = 2131296863;

        public static final int width607 = 2131296864;

        public static final int width608 = 2131296865;

        public static final int width609 = 2131296866;

        public static final int width61 = 2131296318;

        public static final int width610 = 2131296867;

        public static final int width611 = 2131296868;

        public static final int width612 = 2131296869;

        public static final int width613 = 2131296870;

        public static final int width614 = 2131296871;

        public static final int width615 = 2131296872;

        public static final int width616 = 2131296873;

        public static final int width617 = 2131296874;

        public static final int width618 = 2131296875;

        public static final int width619 = 2131296876;

        public static final int width62 = 2131296319;

        public static final int width620 = 2131296877;

        public static final int width621 = 2131296878;

        public static final int width622 = 2131296879;

        public static final int width623 = 2131296880;

        public static final int width624 = 2131296881;

        public static final int width625 = 2131296882;

        public static final int width626 = 2131296883;

        public static final int width627 = 2131296884;

        public static final int width628 = 2131296885;

        public static final int width629 = 2131296886;

        public static final int width63 = 2131296320;

        public static final int width630 = 2131296887;

        public static final int width631 = 2131296888;

        public static final int width632 = 2131296889;

        public static final int width633 = 2131296890;

        public static final int width634 = 2131296891;

        public static final int width635 = 2131296892;

        public static final int width636 = 2131296893;

        public static final int width637 = 2131296894;

        public static final int width638 = 2131296895;

        public static final int width639 = 2131296896;

        public static final int width64 = 2131296321;

        public static final int width640 = 2131296897;

        public static final int width641 = 2131296898;

        public static final int width642 = 2131296899;

        public static final int width643 = 2131296900;

        public static final int width644 = 2131296901;

        public static final int width645 = 2131296902;

        public static final int width646 = 2131296903;

        public static final int width647 = 2131296904;

        public static final int width648 = 2131296905;

        public static final int width649 = 2131296906;

        public static final int width65 = 2131296322;

        public static final int width650 = 2131296907;

        public static final int width651 = 2131296908;

        public static final int width652 = 2131296909;

        public static final int width653 = 2131296910;

        public static final int width654 = 2131296911;

        public static final int width655 = 2131296912;

        public static final int width656 = 2131296913;

        public static final int width657 = 2131296914;

        public static final int width658 = 2131296915;

        public static final int width659 = 2131296916;

        public static final int width66 = 2131296323;

        public static final int width660 = 2131296917;

        public static final int width661 = 2131296918;

        public static final int width662 = 2131296919;

        public static final int width663 = 2131296920;

        public static final int width664 = 2131296921;

        public static final int width665 = 2131296922;

        public static final int width666 = 2131296923;

        public static final int width667 = 2131296924;

        public static final int width668 = 2131296925;

        public static final int width669 = 2131296926;

        public static final int width67 = 2131296324;

        public static final int width670 = 2131296927;

        public static final int width671 = 2131296928;

        public static final int width672 = 2131296929;

        public static final int width673 = 2131296930;

        public static final int width674 = 2131296931;

        public static final int width675 = 2131296932;

        public static final int width676 = 2131296933;

        public static final int width677 = 2131296934;

        public static final int width678 = 2131296935;

        public static final int width679 = 2131296936;

        public static final int width68 = 2131296325;

        public static final int width680 = 2131296937;

        public static final int width681 = 2131296938;

        public static final int width682 = 2131296939;

        public static final int width683 = 2131296940;

        public static final int width684 = 2131296941;

        public static final int width685 = 2131296942;

        public static final int width686 = 2131296943;

        public static final int width687 = 2131296944;

        public static final int width688 = 2131296945;

        public static final int width689 = 2131296946;

        public static final int width69 = 2131296326;

        public static final int width690 = 2131296947;

        public static final int width691 = 2131296948;

        public static final int width692 = 2131296949;

        public static final int width693 = 2131296950;

        public static final int width694 = 2131296951;

        public static final int width695 = 2131296952;

        public static final int width696 = 2131296953;

        public static final int width697 = 2131296954;

        public static final int width698 = 2131296955;

        public static final int width699 = 2131296956;

        public static final int width7 = 2131296264;

        public static final int width70 = 2131296327;

        public static final int width700 = 2131296957;

        public static final int width701 = 2131296958;

        public static final int width702 = 2131296959;

        public static final int width703 = 2131296960;

        public static final int width704 = 2131296961;

        public static final int width705 = 2131296962;

        public static final int width706 = 2131296963;

        public static final int width707 = 2131296964;

        public static final int width708 = 2131296965;

        public static final int width709 = 2131296966;

        public static final int width71 = 2131296328;

        public static final int width710 = 2131296967;

        public static final int width711 = 2131296968;

        public static final int width712 = 2131296969;

        public static final int width713 = 2131296970;

        public static final int width714 = 2131296971;

        public static final int width715 = 2131296972;

        public static final int width716 = 2131296973;

        public static final int width717 = 2131296974;

        public static final int width718 = 2131296975;

        public static final int width719 = 2131296976;

        public static final int width72 = 2131296329;

        public static final int width720 = 2131296977;

        public static final int width721 = 2131296978;

        public static final int width722 = 2131296979;

        public static final int width723 = 2131296980;

        public static final int width724 = 2131296981;

        public static final int width725 = 2131296982;

        public static final int width726 = 2131296983;

        public static final int width727 = 2131296984;

        public static final int width728 = 2131296985;

        public static final int width729 = 2131296986;

        public static final int width73 = 2131296330;

        public static final int width730 = 2131296987;

        public static final int width731 = 2131296988;

        public static final int width732 = 2131296989;

        public static final int width733 = 2131296990;

        public static final int width734 = 2131296991;

        public static final int width735 = 2131296992;

        public static final int width736 = 2131296993;

        public static final int width737 = 2131296994;

        public static final int width738 = 2131296995;

        public static final int width739 = 2131296996;

        public static final int width74 = 2131296331;

        public static final int width740 = 2131296997;

        public static final int width741 = 2131296998;

        public static final int width742 = 2131296999;

        public static final int width743 = 2131297000;

        public static final int width744 = 2131297001;

        public static final int width745 = 2131297002;

        public static final int width746 = 2131297003;

        public static final int width747 = 2131297004;

        public static final int width748 = 2131297005;

        public static final int width749 = 2131297006;

        public static final int width75 = 2131296332;

        public static final int width750 = 2131297007;

        public static final int width751 = 2131297008;

        public static final int width752 = 2131297009;

        public static final int width753 = 2131297010;

        public static final int width754 = 2131297011;

        public static final int width755 = 2131297012;

        public static final int width756 = 2131297013;

        public static final int width757 = 2131297014;

        public static final int width758 = 2131297015;

        public static final int width759 = 2131297016;

        public static final int width76 = 2131296333;

        public static final int width760 = 2131297017;

        public static final int width761 = 2131297018;

        public static final int width762 = 2131297019;

        public static final int width763 = 2131297020;

        public static final int width764 = 2131297021;

        public static final int width765 = 2131297022;

        public static final int width766 = 2131297023;

        public static final int width767 = 2131297024;

        public static final int width768 = 2131297025;

        public static final int width769 = 2131297026;

        public static final int width77 = 2131296334;

        public static final int width770 = 2131297027;

        public static final int width771 = 2131297028;

        public static final int width772 = 2131297029;

        public static final int width773 = 2131297030;

        public static final int width774 = 2131297031;

        public static final int width775 = 2131297032;

        public static final int width776 = 2131297033;

        public static final int width777 = 2131297034;

        public static final int width778 = 2131297035;

        public static final int width779 = 2131297036;

        public static final int width78 = 2131296335;

        public static final int width780 = 2131297037;

        public static final int width781 = 2131297038;

        public static final int width782 = 2131297039;

        public static final int width783 = 2131297040;

        public static final int width784 = 2131297041;

        public static final int width785 = 2131297042;

        public static final int width786 = 2131297043;

        public static final int width787 = 2131297044;

        public static final int width788 = 2131297045;

        public static final int width789 = 2131297046;

        public static final int width79 = 2131296336;

        public static final int width790 = 2131297047;

        public static final int width791 = 2131297048;

        public static final int width792 = 2131297049;

        public static final int width793 = 2131297050;

        public static final int width794 = 2131297051;

        public static final int width795 = 2131297052;

        public static final int width796 = 2131297053;

        public static final int width797 = 2131297054;

        public static final int width798 = 2131297055;

        public static final int width799 = 2131297056;

        public static final int width8 = 2131296265;

        public static final int width80 = 2131296337;

        public static final int width800 = 2131297057;

        public static final int width801 = 2131297058;

        public static final int width802 = 2131297059;

        public static final int width803 = 2131297060;

        public static final int width804 = 2131297061;

        public static final int width805 = 2131297062;

        public static final int width806 = 2131297063;

        public static final int width807 = 2131297064;

        public static final int width808 = 2131297065;

        public static final int width809 = 2131297066;

        public static final int width81 = 2131296338;

        public static final int width810 = 2131297067;

        public static final int width811 = 2131297068;

        public static final int width812 = 2131297069;

        public static final int width813 = 2131297070;

        public static final int width814 = 2131297071;

        public static final int width815 = 2131297072;

        public static final int width816 = 2131297073;

        public static final int width817 = 2131297074;

        public static final int width818 = 2131297075;

        public static final int width819 = 2131297076;

        public static final int width82 = 2131296339;

        public static final int width820 = 2131297077;

        public static final int width821 = 2131297078;

        public static final int width822 = 2131297079;

        public static final int width823 = 2131297080;

        public static final int width824 = 2131297081;

        public static final int width825 = 2131297082;

        public static final int width826 = 2131297083;

        public static final int width827 = 2131297084;

        public static final int width828 = 2131297085;

        public static final int width829 = 2131297086;

        public static final int width83 = 2131296340;

        public static final int width830 = 2131297087;

        public static final int width831 = 2131297088;

        public static final int width832 = 2131297089;

        public static final int width833 = 2131297090;

        public static final int width834 = 2131297091;

        public static final int width835 = 2131297092;

        public static final int width836 = 2131297093;

        public static final int width837 = 2131297094;

        public static final int width838 = 2131297095;

        public static final int width839 = 2131297096;

        public static final int width84 = 2131296341;

        public static final int width840 = 2131297097;

        public static final int width841 = 2131297098;

        public static final int width842 = 2131297099;

        public static final int width843 = 2131297100;

        public static final int width844 = 2131297101;

        public static final int width845 = 2131297102;

        public static final int width846 = 2131297103;

        public static final int width847 = 2131297104;

        public static final int width848 = 2131297105;

        public static final int width849 = 2131297106;

        public static final int width85 = 2131296342;

        public static final int width850 = 2131297107;

        public static final int width851 = 2131297108;

        public static final int width852 = 2131297109;

        public static final int width853 = 2131297110;

        public static final int width854 = 2131297111;

        public static final int width855 = 2131297112;

        public static final int width856 = 2131297113;

        public static final int width857 = 2131297114;

        public static final int width858 = 2131297115;

        public static final int width859 = 2131297116;

        public static final int width86 = 2131296343;

        public static final int width860 = 2131297117;

        public static final int width861 = 2131297118;

        public static final int width862 = 2131297119;

        public static final int width863 = 2131297120;

        public static final int width864 = 2131297121;

        public static final int width865 = 2131297122;

        public static final int width866 = 2131297123;

        public static final int width867 = 2131297124;

        public static final int width868 = 2131297125;

        public static final int width869 = 2131297126;

        public static final int width87 = 2131296344;

        public static final int width870 = 2131297127;

        public static final int width871 = 2131297128;

        public static final int width872 = 2131297129;

        public static final int width873 = 2131297130;

        public static final int width874 = 2131297131;

        public static final int width875 = 2131297132;

        public static final int width876 = 2131297133;

        public static final int width877 = 2131297134;

        public static final int width878 = 2131297135;

        public static final int width879 = 2131297136;

        public static final int width88 = 2131296345;

        public static final int width880 = 2131297137;

        public static final int width881 = 2131297138;

        public static final int width882 = 2131297139;

        public static final int width883 = 2131297140;

        public static final int width884 = 2131297141;

        public static final int width885 = 2131297142;

        public static final int width886 = 2131297143;

        public static final int width887 = 2131297144;

        public static final int width888 = 2131297145;

        public static final int width889 = 2131297146;

        public static final int width89 = 2131296346;

        public static final int width890 = 2131297147;

        public static final int width891 = 2131297148;

        public static final int width892 = 2131297149;

        public static final int width893 = 2131297150;

        public static final int width894 = 2131297151;

        public static final int width895 = 2131297152;

        public static final int width896 = 2131297153;

        public static final int width897 = 2131297154;

        public static final int width898 = 2131297155;

        public static final int width899 = 2131297156;

        public static final int width9 = 2131296266;

        public static final int width90 = 2131296347;

        public static final int width900 = 2131297157;

        public static final int width901 = 2131297158;

        public static final int width902 = 2131297159;

        public static final int width903 = 2131297160;

        public static final int width904 = 2131297161;

        public static final int width905 = 2131297162;

        public static final int width906 = 2131297163;

        public static final int width907 = 2131297164;

        public static final int width908 = 2131297165;

        public static final int width909 = 2131297166;

        public static final int width91 = 2131296348;

        public static final int width910 = 2131297167;

        public static final int width911 = 2131297168;

        public static final int width912 = 2131297169;

        public static final int width913 = 2131297170;

        public static final int width914 = 2131297171;

        public static final int width915 = 2131297172;

        public static final int width916 = 2131297173;

        public static final int width917 = 2131297174;

        public static final int width918 = 2131297175;

        public static final int width919 = 2131297176;

        public static final int width92 = 2131296349;

        public static final int width920 = 2131297177;

        public static final int width921 = 2131297178;

        public static final int width922 = 2131297179;

        public static final int width923 = 2131297180;

        public static final int width924 = 2131297181;

        public static final int width925 = 2131297182;

        public static final int width926 = 2131297183;

        public static final int width927 = 2131297184;

        public static final int width928 = 2131297185;

        public static final int width929 = 2131297186;

        public static final int width93 = 2131296350;

        public static final int width930 = 2131297187;

        public static final int width931 = 2131297188;

        public static final int width932 = 2131297189;

        public static final int width933 = 2131297190;

        public static final int width934 = 2131297191;

        public static final int width935 = 2131297192;

        public static final int width936 = 2131297193;

        public static final int width937 = 2131297194;

        public static final int width938 = 2131297195;

        public static final int width939 = 2131297196;

        public static final int width94 = 2131296351;

        public static final int width940 = 2131297197;

        public static final int width941 = 2131297198;

        public static final int width942 = 2131297199;

        public static final int width943 = 2131297200;

        public static final int width944 = 2131297201;

        public static final int width945 = 2131297202;

        public static final int width946 = 2131297203;

        public static final int width947 = 2131297204;

        public static final int width948 = 2131297205;

        public static final int width949 = 2131297206;

        public static final int width95 = 2131296352;

        public static final int width950 = 2131297207;

        public static final int width951 = 2131297208;

        public static final int width952 = 2131297209;

        public static final int width953 = 2131297210;

        public static final int width954 = 2131297211;

        public static final int width955 = 2131297212;

        public static final int width956 = 2131297213;

        public static final int width957 = 2131297214;

        public static final int width958 = 2131297215;

        public static final int width959 = 2131297216;

        public static final int width96 = 2131296353;

        public static final int width960 = 2131297217;

        public static final int width961 = 2131297218;

        public static final int width962 = 2131297219;

        public static final int width963 = 2131297220;

        public static final int width964 = 2131297221;

        public static final int width965 = 2131297222;

        public static final int width966 = 2131297223;

        public static final int width967 = 2131297224;

        public static final int width968 = 2131297225;

        public static final int width969 = 2131297226;

        public static final int width97 = 2131296354;

        public static final int width970 = 2131297227;

        public static final int width971 = 2131297228;

        public static final int width972 = 2131297229;

        public static final int width973 = 2131297230;

        public static final int width974 = 2131297231;

        public static final int width975 = 2131297232;

        public static final int width976 = 2131297233;

        public static final int width977 = 2131297234;

        public static final int width978 = 2131297235;

        public static final int width979 = 2131297236;

        public static final int width98 = 2131296355;

        public static final int width980 = 2131297237;

        public static final int width981 = 2131297238;

        public static final int width982 = 2131297239;

        public static final int width983 = 2131297240;

        public static final int width984 = 2131297241;

        public static final int width985 = 2131297242;

        public static final int width986 = 2131297243;

        public static final int width987 = 2131297244;

        public static final int width988 = 2131297245;

        public static final int width989 = 2131297246;

        public static final int width99 = 2131296356;

        public static final int width990 = 2131297247;

        public static final int width991 = 2131297248;

        public static final int width992 = 2131297249;

        public static final int width993 = 2131297250;

        public static final int width994 = 2131297251;

        public static final int width995 = 2131297252;

        public static final int width996 = 2131297253;

        public static final int width997 = 2131297254;

        public static final int width998 = 2131297255;

        public static final int width999 = 2131297256;
    }


    public static final class drawable {

        public static final int achartengine = 2130837505;

        public static final int add = 2130837506;

        public static final int alarm_bg = 2130837521;

        public static final int alarm_bg_press = 2130837522;

        public static final int bodyinfrared_selset_on_tv = 2130837536;

        public static final int bodyinfrared_selset_tv = 2130837537;

        public static final int curtaincontrol_gray = 2130837567;

        public static final int curtaincontrol_gray_focus = 2130837568;

        public static final int curtaincontrol_gray_press = 2130837569;

        public static final int curtaincontrol_gray_sel = 2130837570;

        public static final int curtaincontrol_orange = 2130837571;

        public static final int curtaincontrol_orange_focus = 2130837572;

        public static final int curtaincontrol_orange_press = 2130837573;

        public static final int curtaincontrol_orange_sel = 2130837574;

        public static final int d_lcd_default = 2130837600;

        public static final int device_icon_default = 2130837636;

        public static final int devmanage_adddev_button_tv = 2130837643;

        public static final int devmanage_text_bg = 2130837645;

        public static final int devmanage_text_bg_focus = 2130837646;

        public static final int devmanage_text_bg_tv = 2130837647;

        public static final int devmanage_titile = 2130837648;

        public static final int dialog_cancel = 2130837649;

        public static final int dialog_cancel_press = 2130837650;

        public static final int dialog_cancel_sel = 2130837651;

        public static final int dialog_imageview = 2130837658;

        public static final int dialog_ok = 2130837661;

        public static final int dialog_ok_press = 2130837662;

        public static final int dialog_ok_sel = 2130837663;

        public static final int edit = 2130837670;

        public static final int edit_bg = 2130837671;

        public static final int editview_bg = 2130837674;

        public static final int elecdetector_a = 2130837675;

        public static final int elecdetector_btn_bg_selected_selector = 2130837676;

        public static final int elecdetector_btn_bg_unselected_selector = 2130837677;

        public static final int elecdetector_co2 = 2130837678;

        public static final int elecdetector_corner_bg = 2130837679;

        public static final int elecdetector_corner_bg_focus = 2130837680;

        public static final int elecdetector_corner_bg_seleted = 2130837681;

        public static final int elecdetector_corner_bg_seleted_focus = 2130837682;

        public static final int elecdetector_dot = 2130837683;

        public static final int elecdetector_light = 2130837685;

        public static final int elecdetector_money = 2130837686;

        public static final int elecdetector_power = 2130837688;

        public static final int elecdetector_setting = 2130837689;

        public static final int elecdetector_setting_default = 2130837690;

        public static final int elecdetector_setting_focus = 2130837691;

        public static final int elecdetector_setting_pressed = 2130837692;

        public static final int elecdetector_v = 2130837693;

        public static final int energy_refresh_default = 2130837709;

        public static final int exlist_bottom = 2130837712;

        public static final int exlist_child_sel = 2130837713;

        public static final int exlist_device_check_sel = 2130837714;

        public static final int exlist_device_no_check_sel = 2130837715;

        public static final int exlist_group_sel = 2130837716;

        public static final int exlist_right = 2130837717;

        public static final int exlist_triangle = 2130837718;

        public static final int infrared_air_aeration_studyed = 2130837750;

        public static final int infrared_air_aeration_studyed_default = 2130837751;

        public static final int infrared_air_aeration_studyed_focus = 2130837752;

        public static final int infrared_air_aeration_studyed_pressed = 2130837753;

        public static final int infrared_air_aeration_unstudy = 2130837754;

        public static final int infrared_air_aeration_unstudy_default = 2130837755;

        public static final int infrared_air_aeration_unstudy_focus = 2130837756;

        public static final int infrared_air_aeration_unstudy_pressed = 2130837757;

        public static final int infrared_air_arefaction_default = 2130837758;

        public static final int infrared_air_arefaction_studyed = 2130837759;

        public static final int infrared_air_arefaction_studyed_default = 2130837760;

        public static final int infrared_air_arefaction_studyed_focus = 2130837761;

        public static final int infrared_air_arefaction_studyed_pressed = 2130837762;

        public static final int infrared_air_arefaction_unstudy = 2130837763;

        public static final int infrared_air_arefaction_unstudy_default = 2130837764;

        public static final int infrared_air_arefaction_unstudy_focus = 2130837765;

        public static final int infrared_air_arefaction_unstudy_pressed = 2130837766;

        public static final int infrared_air_auto_icon = 2130837767;

        public static final int infrared_air_bg_studyed = 2130837768;

        public static final int infrared_air_bg_studyed_default = 2130837769;

        public static final int infrared_air_bg_studyed_focus = 2130837770;

        public static final int infrared_air_bg_studyed_pressed = 2130837771;

        public static final int infrared_air_bg_unstudy = 2130837772;

        public static final int infrared_air_bg_unstudy_default = 2130837773;

        public static final int infrared_air_bg_unstudy_focus = 2130837774;

        public static final int infrared_air_bg_unstudy_pressed = 2130837775;

        public static final int infrared_air_big_bg = 2130837776;

        public static final int infrared_air_button_studyed = 2130837777;

        public static final int infrared_air_button_studyed_default = 2130837778;

        public static final int infrared_air_button_studyed_pressed = 2130837779;

        public static final int infrared_air_button_unstudy = 2130837780;

        public static final int infrared_air_button_unstudy_default = 2130837781;

        public static final int infrared_air_button_unstudy_pressed = 2130837782;

        public static final int infrared_air_clock = 2130837783;

        public static final int infrared_air_cold_icon = 2130837784;

        public static final int infrared_air_comfirm_pressed = 2130837785;

        public static final int infrared_air_confirm = 2130837786;

        public static final int infrared_air_confirm_default = 2130837787;

        public static final int infrared_air_control_auto = 2130837788;

        public static final int infrared_air_control_auto_default = 2130837789;

        public static final int infrared_air_control_auto_pressed = 2130837790;

        public static final int infrared_air_control_auto_speed = 2130837791;

        public static final int infrared_air_control_auto_speed_pressed = 2130837792;

        public static final int infrared_air_control_cold = 2130837793;

        public static final int infrared_air_control_cold_default = 2130837794;

        public static final int infrared_air_control_cold_pressed = 2130837795;

        public static final int infrared_air_control_direciton1 = 2130837796;

        public static final int infrared_air_control_direciton1_default = 2130837797;

        public static final int infrared_air_control_direciton1_pressed = 2130837798;

        public static final int infrared_air_control_direciton2 = 2130837799;

        public static final int infrared_air_control_direciton2_default = 2130837800;

        public static final int infrared_air_control_direciton2_pressed = 2130837801;

        public static final int infrared_air_control_dividing_line = 2130837802;

        public static final int infrared_air_control_down_arrow = 2130837803;

        public static final int infrared_air_control_heat = 2130837804;

        public static final int infrared_air_control_heat_default = 2130837805;

        public static final int infrared_air_control_heat_pressed = 2130837806;

        public static final int infrared_air_control_round = 2130837807;

        public static final int infrared_air_control_round_default = 2130837808;

        public static final int infrared_air_control_round_pressed = 2130837809;

        public static final int infrared_air_control_speed1 = 2130837810;

        public static final int infrared_air_control_speed1_default = 2130837811;

        public static final int infrared_air_control_speed1_pressed = 2130837812;

        public static final int infrared_air_control_speed2 = 2130837813;

        public static final int infrared_air_control_speed2_default = 2130837814;

        public static final int infrared_air_control_speed2_pressed = 2130837815;

        public static final int infrared_air_control_speed3 = 2130837816;

        public static final int infrared_air_control_speed3_default = 2130837817;

        public static final int infrared_air_control_speed3_pressed = 2130837818;

        public static final int infrared_air_control_wet = 2130837819;

        public static final int infrared_air_control_wet_default = 2130837820;

        public static final int infrared_air_control_wet_pressed = 2130837821;

        public static final int infrared_air_direciton1_icon = 2130837822;

        public static final int infrared_air_direction2_icon = 2130837823;

        public static final int infrared_air_heat_icon = 2130837824;

        public static final int infrared_air_heating_studyed = 2130837825;

        public static final int infrared_air_heating_studyed_default = 2130837826;

        public static final int infrared_air_heating_studyed_pressed = 2130837827;

        public static final int infrared_air_heating_unstudy = 2130837828;

        public static final int infrared_air_heating_unstudy_default = 2130837829;

        public static final int infrared_air_heating_unstudy_pressed = 2130837830;

        public static final int infrared_air_off_studyed = 2130837831;

        public static final int infrared_air_off_studyed_default = 2130837832;

        public static final int infrared_air_off_studyed_pressed = 2130837833;

        public static final int infrared_air_off_unstudy = 2130837834;

        public static final int infrared_air_off_unstudy_default = 2130837835;

        public static final int infrared_air_off_unstudy_pressed = 2130837836;

        public static final int infrared_air_on_studyed = 2130837837;

        public static final int infrared_air_on_studyed_default = 2130837838;

        public static final int infrared_air_on_studyed_pressed = 2130837839;

        public static final int infrared_air_on_unstudy = 2130837840;

        public static final int infrared_air_on_unstudy_default = 2130837841;

        public static final int infrared_air_on_unstudy_pressed = 2130837842;

        public static final int infrared_air_refresh = 2130837843;

        public static final int infrared_air_refresh_default = 2130837844;

        public static final int infrared_air_refresh_pressed = 2130837845;

        public static final int infrared_air_refrigeration_studyed = 2130837846;

        public static final int infrared_air_refrigeration_studyed_default = 2130837847;

        public static final int infrared_air_refrigeration_studyed_pressed = 2130837848;

        public static final int infrared_air_refrigeration_unstudy = 2130837849;

        public static final int infrared_air_refrigeration_unstudy_default = 2130837850;

        public static final int infrared_air_refrigeration_unstudy_pressed = 2130837851;

        public static final int infrared_air_round_icon = 2130837852;

        public static final int infrared_air_selete_temperature_bg = 2130837853;

        public static final int infrared_air_small_bg = 2130837854;

        public static final int infrared_air_speed = 2130837855;

        public static final int infrared_air_speed1_icon = 2130837856;

        public static final int infrared_air_speed2_icon = 2130837857;

        public static final int infrared_air_speed3_icon = 2130837858;

        public static final int infrared_air_speed_studyed = 2130837859;

        public static final int infrared_air_speed_studyed_default = 2130837860;

        public static final int infrared_air_speed_studyed_pressed = 2130837861;

        public static final int infrared_air_studyed = 2130837862;

        public static final int infrared_air_studyed_default = 2130837863;

        public static final int infrared_air_studyed_focus = 2130837864;

        public static final int infrared_air_studyed_pressed = 2130837865;

        public static final int infrared_air_switcher_bg = 2130837866;

        public static final int infrared_air_unstudy = 2130837867;

        public static final int infrared_air_unstudy_default = 2130837868;

        public static final int infrared_air_unstudy_focus = 2130837869;

        public static final int infrared_air_unstudy_pressed = 2130837870;

        public static final int infrared_air_wet_icon = 2130837871;

        public static final int infrared_close = 2130837872;

        public static final int infrared_close_default = 2130837873;

        public static final int infrared_close_focus = 2130837874;

        public static final int infrared_close_pressed = 2130837875;

        public static final int infrared_fan_bottom_studyed = 2130837876;

        public static final int infrared_fan_bottom_studyed_default = 2130837877;

        public static final int infrared_fan_bottom_studyed_default_focus = 2130837878;

        public static final int infrared_fan_bottom_studyed_pressed = 2130837879;

        public static final int infrared_fan_bottom_unstudy = 2130837880;

        public static final int infrared_fan_bottom_unstudy_default = 2130837881;

        public static final int infrared_fan_bottom_unstudy_default_focus = 2130837882;

        public static final int infrared_fan_bottom_unstudy_pressed = 2130837883;

        public static final int infrared_fan_left_studyed = 2130837884;

        public static final int infrared_fan_left_studyed_default = 2130837885;

        public static final int infrared_fan_left_studyed_default_focus = 2130837886;

        public static final int infrared_fan_left_studyed_pressed = 2130837887;

        public static final int infrared_fan_left_unstudy = 2130837888;

        public static final int infrared_fan_left_unstudy_default = 2130837889;

        public static final int infrared_fan_left_unstudy_default_focus = 2130837890;

        public static final int infrared_fan_left_unstudy_pressed = 2130837891;

        public static final int infrared_fan_power_studyed = 2130837892;

        public static final int infrared_fan_power_studyed_default = 2130837893;

        public static final int infrared_fan_power_studyed_default_focus = 2130837894;

        public static final int infrared_fan_power_studyed_pressed = 2130837895;

        public static final int infrared_fan_power_unstudy = 2130837896;

        public static final int infrared_fan_power_unstudy_default = 2130837897;

        public static final int infrared_fan_power_unstudy_default_focus = 2130837898;

        public static final int infrared_fan_power_unstudy_pressed = 2130837899;

        public static final int infrared_fan_right_studyed = 2130837900;

        public static final int infrared_fan_right_studyed_default = 2130837901;

        public static final int infrared_fan_right_studyed_default_focus = 2130837902;

        public static final int infrared_fan_right_studyed_pressed = 2130837903;

        public static final int infrared_fan_right_unstudy = 2130837904;

        public static final int infrared_fan_right_unstudy_default = 2130837905;

        public static final int infrared_fan_right_unstudy_default_focus = 2130837906;

        public static final int infrared_fan_right_unstudy_pressed = 2130837907;

        public static final int infrared_fan_top_studyed = 2130837908;

        public static final int infrared_fan_top_studyed_default = 2130837909;

        public static final int infrared_fan_top_studyed_default_focus = 2130837910;

        public static final int infrared_fan_top_studyed_pressed = 2130837911;

        public static final int infrared_fan_top_unstudy = 2130837912;

        public static final int infrared_fan_top_unstudy_default = 2130837913;

        public static final int infrared_fan_top_unstudy_default_focus = 2130837914;

        public static final int infrared_fan_top_unstudy_pressed = 2130837915;

        public static final int infrared_result_bg_sel = 2130837916;

        public static final int infrared_seletetype = 2130837917;

        public static final int infrared_seletetype_default = 2130837918;

        public static final int infrared_seletetype_default_focus = 2130837919;

        public static final int infrared_seletetype_pressed = 2130837920;

        public static final int infrared_tv_back_studyed = 2130837921;

        public static final int infrared_tv_back_studyed_default = 2130837922;

        public static final int infrared_tv_back_studyed_default_focus = 2130837923;

        public static final int infrared_tv_back_studyed_pressed = 2130837924;

        public static final int infrared_tv_back_unstudy = 2130837925;

        public static final int infrared_tv_back_unstudy_default = 2130837926;

        public static final int infrared_tv_back_unstudy_default_focus = 2130837927;

        public static final int infrared_tv_back_unstudy_pressed = 2130837928;

        public static final int infrared_tv_home_studyed = 2130837929;

        public static final int infrared_tv_home_studyed_default = 2130837930;

        public static final int infrared_tv_home_studyed_default_focus = 2130837931;

        public static final int infrared_tv_home_studyed_pressed = 2130837932;

        public static final int infrared_tv_home_unstudy = 2130837933;

        public static final int infrared_tv_home_unstudy_default = 2130837934;

        public static final int infrared_tv_home_unstudy_default_focus = 2130837935;

        public static final int infrared_tv_home_unstudy_pressed = 2130837936;

        public static final int infrared_tv_left_studyed = 2130837937;

        public static final int infrared_tv_left_studyed_default = 2130837938;

        public static final int infrared_tv_left_studyed_default_focus = 2130837939;

        public static final int infrared_tv_left_studyed_pressed = 2130837940;

        public static final int infrared_tv_left_unstudy = 2130837941;

        public static final int infrared_tv_left_unstudy_default = 2130837942;

        public static final int infrared_tv_left_unstudy_default_focus = 2130837943;

        public static final int infrared_tv_left_unstudy_pressed = 2130837944;

        public static final int infrared_tv_menu_studyed = 2130837945;

        public static final int infrared_tv_menu_studyed_default = 2130837946;

        public static final int infrared_tv_menu_studyed_default_focus = 2130837947;

        public static final int infrared_tv_menu_studyed_pressed = 2130837948;

        public static final int infrared_tv_menu_unstudy = 2130837949;

        public static final int infrared_tv_menu_unstudy_default = 2130837950;

        public static final int infrared_tv_menu_unstudy_default_focus = 2130837951;

        public static final int infrared_tv_menu_unstudy_pressed = 2130837952;

        public static final int infrared_tv_minus_studyed = 2130837953;

        public static final int infrared_tv_minus_studyed_default = 2130837954;

        public static final int infrared_tv_minus_studyed_default_focus = 2130837955;

        public static final int infrared_tv_minus_studyed_pressed = 2130837956;

        public static final int infrared_tv_minus_unstudy = 2130837957;

        public static final int infrared_tv_minus_unstudy_default = 2130837958;

        public static final int infrared_tv_minus_unstudy_default_focus = 2130837959;

        public static final int infrared_tv_minus_unstudy_pressed = 2130837960;

        public static final int infrared_tv_ok_studyed = 2130837961;

        public static final int infrared_tv_ok_studyed_default = 2130837962;

        public static final int infrared_tv_ok_studyed_default_focus = 2130837963;

        public static final int infrared_tv_ok_studyed_pressed = 2130837964;

        public static final int infrared_tv_ok_unstudy = 2130837965;

        public static final int infrared_tv_ok_unstudy_default = 2130837966;

        public static final int infrared_tv_ok_unstudy_default_focus = 2130837967;

        public static final int infrared_tv_ok_unstudy_pressed = 2130837968;

        public static final int infrared_tv_plus_studyed = 2130837969;

        public static final int infrared_tv_plus_studyed_default = 2130837970;

        public static final int infrared_tv_plus_studyed_default_focus = 2130837971;

        public static final int infrared_tv_plus_studyed_pressed = 2130837972;

        public static final int infrared_tv_plus_unstudy = 2130837973;

        public static final int infrared_tv_plus_unstudy_default = 2130837974;

        public static final int infrared_tv_plus_unstudy_default_focus = 2130837975;

        public static final int infrared_tv_plus_unstudy_pressed = 2130837976;

        public static final int infrared_tv_power_studyed = 2130837977;

        public static final int infrared_tv_power_studyed_default = 2130837978;

        public static final int infrared_tv_power_studyed_default_focus = 2130837979;

        public static final int infrared_tv_power_studyed_pressed = 2130837980;

        public static final int infrared_tv_power_unstudy = 2130837981;

        public static final int infrared_tv_power_unstudy_default = 2130837982;

        public static final int infrared_tv_power_unstudy_default_focus = 2130837983;

        public static final int infrared_tv_power_unstudy_pressed = 2130837984;

        public static final int infrared_tv_preference_studyed = 2130837985;

        public static final int infrared_tv_preference_studyed_default = 2130837986;

        public static final int infrared_tv_preference_studyed_default_focus = 2130837987;

        public static final int infrared_tv_preference_studyed_pressed = 2130837988;

        public static final int infrared_tv_preference_unstudy = 2130837989;

        public static final int infrared_tv_preference_unstudy_default = 2130837990;

        public static final int infrared_tv_preference_unstudy_default_focus = 2130837991;

        public static final int infrared_tv_preference_unstudy_pressed = 2130837992;

        public static final int infrared_tv_right_studyed = 2130837993;

        public static final int infrared_tv_right_studyed_default = 2130837994;

        public static final int infrared_tv_right_studyed_default_focus = 2130837995;

        public static final int infrared_tv_right_studyed_pressed = 2130837996;

        public static final int infrared_tv_right_unstudy = 2130837997;

        public static final int infrared_tv_right_unstudy_default = 2130837998;

        public static final int infrared_tv_right_unstudy_default_focus = 2130837999;

        public static final int infrared_tv_right_unstudy_pressed = 2130838000;

        public static final int lcd_con_close_all = 2130838008;

        public static final int lcd_configure_icon_item_bg = 2130838009;

        public static final int lcd_dev_checked = 2130838010;

        public static final int lcd_dev_unchecked = 2130838011;

        public static final int lcd_device_check = 2130838012;

        public static final int lcd_device_check_press = 2130838013;

        public static final int lcd_device_no_check = 2130838014;

        public static final int lcd_device_no_check_press = 2130838015;

        public static final int lcd_editview_bg = 2130838016;

        public static final int lcd_exlist_bottom = 2130838017;

        public static final int lcd_exlist_right = 2130838018;

        public static final int lcd_first_circle = 2130838019;

        public static final int lcd_first_circle_press = 2130838020;

        public static final int lcd_first_circle_sel = 2130838021;

        public static final int lcd_first_triangle = 2130838022;

        public static final int lcd_gesture_blue_left = 2130838023;

        public static final int lcd_gesture_blue_left_press = 2130838024;

        public static final int lcd_gesture_blue_right = 2130838025;

        public static final int lcd_gesture_blue_right_press = 2130838026;

        public static final int lcd_gesture_checked = 2130838027;

        public static final int lcd_gesture_left_sel = 2130838028;

        public static final int lcd_gesture_orange_click = 2130838029;

        public static final int lcd_gesture_right_sel = 2130838030;

        public static final int lcd_gesture_white_left = 2130838031;

        public static final int lcd_gesture_white_left_press = 2130838032;

        public static final int lcd_gesture_white_left_sel = 2130838033;

        public static final int lcd_gesture_white_right = 2130838034;

        public static final int lcd_gesture_white_right_press = 2130838035;

        public static final int lcd_gesture_white_right_sel = 2130838036;

        public static final int lcd_icon_0_70 = 2130838037;

        public static final int lcd_icon_0_green = 2130838038;

        public static final int lcd_icon_0_white = 2130838039;

        public static final int lcd_icon_10_70 = 2130838040;

        public static final int lcd_icon_10_green = 2130838041;

        public static final int lcd_icon_10_white = 2130838042;

        public static final int lcd_icon_11_70 = 2130838043;

        public static final int lcd_icon_11_green = 2130838044;

        public static final int lcd_icon_11_white = 2130838045;

        public static final int lcd_icon_12_70 = 2130838046;

        public static final int lcd_icon_12_green = 2130838047;

        public static final int lcd_icon_12_white = 2130838048;

        public static final int lcd_icon_13_70 = 2130838049;

        public static final int lcd_icon_13_green = 2130838050;

        public static final int lcd_icon_13_white = 2130838051;

        public static final int lcd_icon_14_70 = 2130838052;

        public static final int lcd_icon_14_green = 2130838053;

        public static final int lcd_icon_14_white = 2130838054;

        public static final int lcd_icon_1_70 = 2130838055;

        public static final int lcd_icon_1_green = 2130838056;

        public static final int lcd_icon_1_white = 2130838057;

        public static final int lcd_icon_2_70 = 2130838058;

        public static final int lcd_icon_2_green = 2130838059;

        public static final int lcd_icon_2_white = 2130838060;

        public static final int lcd_icon_3_70 = 2130838061;

        public static final int lcd_icon_3_green = 2130838062;

        public static final int lcd_icon_3_white = 2130838063;

        public static final int lcd_icon_4_70 = 2130838064;

        public static final int lcd_icon_4_green = 2130838065;

        public static final int lcd_icon_4_white = 2130838066;

        public static final int lcd_icon_5_70 = 2130838067;

        public static final int lcd_icon_5_green = 2130838068;

        public static final int lcd_icon_5_white = 2130838069;

        public static final int lcd_icon_6_70 = 2130838070;

        public static final int lcd_icon_6_green = 2130838071;

        public static final int lcd_icon_6_white = 2130838072;

        public static final int lcd_icon_7_70 = 2130838073;

        public static final int lcd_icon_7_green = 2130838074;

        public static final int lcd_icon_7_white = 2130838075;

        public static final int lcd_icon_8_70 = 2130838076;

        public static final int lcd_icon_8_green = 2130838077;

        public static final int lcd_icon_8_white = 2130838078;

        public static final int lcd_icon_9_70 = 2130838079;

        public static final int lcd_icon_9_green = 2130838080;

        public static final int lcd_icon_9_white = 2130838081;

        public static final int lcd_light_icon = 2130838082;

        public static final int lcd_light_icon_little = 2130838083;

        public static final int lcd_second_circle = 2130838084;

        public static final int lcd_second_circle_press = 2130838085;

        public static final int lcd_second_circle_sel = 2130838086;

        public static final int lcd_second_triangle = 2130838087;

        public static final int lcd_titile = 2130838088;

        public static final int one_device_check_click_sel = 2130838121;

        public static final int plugin_bodyinfrad_gray_shape = 2130838126;

        public static final int plugin_bodyinfrad_isset_btn = 2130838127;

        public static final int plugin_bodyinfrad_unset_btn = 2130838128;

        public static final int plugin_bodyinfrared_blue_left = 2130838129;

        public static final int plugin_bodyinfrared_blue_left_press = 2130838130;

        public static final int plugin_bodyinfrared_blue_left_sel = 2130838131;

        public static final int plugin_bodyinfrared_blue_right = 2130838132;

        public static final int plugin_bodyinfrared_blue_right_press = 2130838133;

        public static final int plugin_bodyinfrared_clock = 2130838134;

        public static final int plugin_bodyinfrared_light = 2130838135;

        public static final int plugin_bodyinfrared_red_left = 2130838136;

        public static final int plugin_bodyinfrared_red_left_press = 2130838137;

        public static final int plugin_bodyinfrared_red_right = 2130838138;

        public static final int plugin_bodyinfrared_red_right_press = 2130838139;

        public static final int plugin_bodyinfrares_blue_right_sel = 2130838140;

        public static final int plugin_bodyinfrares_red_left_sel = 2130838141;

        public static final int plugin_bodyinfrares_red_right_sel = 2130838142;

        public static final int plugin_cancel = 2130838143;

        public static final int plugin_cancel_press = 2130838144;

        public static final int plugin_cancel_sel = 2130838145;

        public static final int plugin_color_position_selector = 2130838146;

        public static final int plugin_colorlight_bg = 2130838147;

        public static final int plugin_colorlight_default = 2130838148;

        public static final int plugin_colorlight_img = 2130838149;

        public static final int plugin_colorlight_press = 2130838150;

        public static final int plugin_colorlight_press2 = 2130838151;

        public static final int plugin_curtain_off_gray = 2130838152;

        public static final int plugin_curtain_off_gray_focus = 2130838153;

        public static final int plugin_curtain_off_gray_press = 2130838154;

        public static final int plugin_curtain_off_gray_sel = 2130838155;

        public static final int plugin_curtain_off_orange = 2130838156;

        public static final int plugin_curtain_off_orange_focus = 2130838157;

        public static final int plugin_curtain_off_orange_press = 2130838158;

        public static final int plugin_curtain_off_orange_sel = 2130838159;

        public static final int plugin_curtain_on_gray = 2130838160;

        public static final int plugin_curtain_on_gray_focus = 2130838161;

        public static final int plugin_curtain_on_gray_press = 2130838162;

        public static final int plugin_curtain_on_gray_sel = 2130838163;

        public static final int plugin_curtain_on_orange = 2130838164;

        public static final int plugin_curtain_on_orange_focus = 2130838165;

        public static final int plugin_curtain_on_orange_press = 2130838166;

        public static final int plugin_curtain_on_orange_sel = 2130838167;

        public static final int plugin_gray = 2130838168;

        public static final int plugin_gray_focus = 2130838169;

        public static final int plugin_gray_press = 2130838170;

        public static final int plugin_gray_sel = 2130838171;

        public static final int plugin_lcd_blue_shape = 2130838172;

        public static final int plugin_lcd_blue_shape_press = 2130838173;

        public static final int plugin_lcd_blue_shape_sel = 2130838174;

        public static final int plugin_lcd_gesture_gray = 2130838175;

        public static final int plugin_lcd_green_shape = 2130838176;

        public static final int plugin_lcd_green_shape_press = 2130838177;

        public static final int plugin_lcd_green_shape_sel = 2130838178;

        public static final int plugin_lcd_lightblue_shape = 2130838179;

        public static final int plugin_lcd_lightblue_shape_press = 2130838180;

        public static final int plugin_lcd_lightblue_shape_sel = 2130838181;

        public static final int plugin_lcd_lightgreen_shape = 2130838182;

        public static final int plugin_lcd_lightgreen_shape_press = 2130838183;

        public static final int plugin_lcd_lightgreen_shape_sel = 2130838184;

        public static final int plugin_lcd_lilac_shape = 2130838185;

        public static final int plugin_lcd_lilac_shape_press = 2130838186;

        public static final int plugin_lcd_lilac_shape_sel = 2130838187;

        public static final int plugin_lcd_orange_shape = 2130838188;

        public static final int plugin_lcd_orange_shape_press = 2130838189;

        public static final int plugin_lcd_orange_shape_sel = 2130838190;

        public static final int plugin_lcd_purple_shape = 2130838191;

        public static final int plugin_lcd_purple_shape_press = 2130838192;

        public static final int plugin_lcd_purple_shape_sel = 2130838193;

        public static final int plugin_lcd_rosepink_shape = 2130838194;

        public static final int plugin_lcd_rosepink_shape_press = 2130838195;

        public static final int plugin_lcd_rosepink_shape_sel = 2130838196;

        public static final int plugin_line = 2130838197;

        public static final int plugin_mask = 2130838198;

        public static final int plugin_off_gray = 2130838199;

        public static final int plugin_off_gray_focus = 2130838200;

        public static final int plugin_off_gray_press = 2130838201;

        public static final int plugin_off_gray_sel = 2130838202;

        public static final int plugin_off_orange = 2130838203;

        public static final int plugin_off_orange_focus = 2130838204;

        public static final int plugin_off_orange_press = 2130838205;

        public static final int plugin_off_orange_sel = 2130838206;

        public static final int plugin_ok = 2130838207;

        public static final int plugin_ok_press = 2130838208;

        public static final int plugin_ok_sel = 2130838209;

        public static final int plugin_on_gray = 2130838210;

        public static final int plugin_on_gray_focus = 2130838211;

        public static final int plugin_on_gray_press = 2130838212;

        public static final int plugin_on_gray_sel = 2130838213;

        public static final int plugin_on_orange = 2130838214;

        public static final int plugin_on_orange_focus = 2130838215;

        public static final int plugin_on_orange_press = 2130838216;

        public static final int plugin_on_orange_sel = 2130838217;

        public static final int plugin_orange = 2130838218;

        public static final int plugin_orange_focus = 2130838219;

        public static final int plugin_orange_press = 2130838220;

        public static final int plugin_orange_sel = 2130838221;

        public static final int plugin_scenario_add_sel = 2130838222;

        public static final int plugin_seekbar_bg_draw = 2130838223;

        public static final int plugin_seekbar_thumb = 2130838224;

        public static final int plugin_seekbar_thumb_focus = 2130838225;

        public static final int plugin_seekbar_thumb_press = 2130838226;

        public static final int plugin_seekbar_thumb_sel = 2130838227;

        public static final int plugin_switch_bg = 2130838228;

        public static final int plugin_title_cancel = 2130838229;

        public static final int plugin_title_cancel_press = 2130838230;

        public static final int plugin_title_cancel_sel = 2130838231;

        public static final int progress_vertical = 2130838250;

        public static final int radio_checked = 2130838253;

        public static final int radio_checked_focus = 2130838254;

        public static final int radio_checked_focused = 2130838255;

        public static final int radio_defult = 2130838256;

        public static final int radio_defult_focus = 2130838257;

        public static final int radio_focused_tv = 2130838258;

        public static final int refresh = 2130838259;

        public static final int refresh_default = 2130838260;

        public static final int refresh_focus = 2130838261;

        public static final int room_slip_btn = 2130838316;

        public static final int room_slip_off_bg = 2130838317;

        public static final int room_slip_on_bg = 2130838318;

        public static final int room_triangel = 2130838320;

        public static final int scenario_add = 2130838330;

        public static final int scenario_add_press = 2130838331;

        public static final int scenario_icon_defult = 2130838334;

        public static final int smart_socket_bn_editable = 2130838413;

        public static final int smart_socket_bn_editable_default = 2130838414;

        public static final int smart_socket_bn_editable_focus = 2130838415;

        public static final int smart_socket_bn_editable_pressed = 2130838416;

        public static final int smart_socket_bn_uneditable = 2130838417;

        public static final int smart_socket_bn_uneditable_focus = 2130838418;

        public static final int smart_socket_new_data_triangle = 2130838419;

        public static final int smart_socket_new_data_triangle_focus = 2130838420;

        public static final int smartsocket_a = 2130838421;

        public static final int smartsocket_add_default = 2130838422;

        public static final int smartsocket_add_pressed = 2130838423;

        public static final int smartsocket_add_timer = 2130838424;

        public static final int smartsocket_auto_poweroff = 2130838425;

        public static final int smartsocket_auto_poweroff_off = 2130838426;

        public static final int smartsocket_auto_poweroff_on = 2130838427;

        public static final int smartsocket_auto_poweroff_on_focus = 2130838428;

        public static final int smartsocket_back = 2130838429;

        public static final int smartsocket_bn = 2130838430;

        public static final int smartsocket_bn_default = 2130838431;

        public static final int smartsocket_bn_default_left = 2130838432;

        public static final int smartsocket_bn_editable = 2130838433;

        public static final int smartsocket_bn_editable_selector = 2130838434;

        public static final int smartsocket_bn_left = 2130838435;

        public static final int smartsocket_bn_pressed = 2130838436;

        public static final int smartsocket_bn_pressed_left = 2130838437;

        public static final int smartsocket_bn_uneditable_selector = 2130838438;

        public static final int smartsocket_bottom_bn = 2130838439;

        public static final int smartsocket_bottom_bn_default = 2130838440;

        public static final int smartsocket_bottom_bn_pressed = 2130838441;

        public static final int smartsocket_clear_seletor = 2130838442;

        public static final int smartsocket_clock = 2130838443;

        public static final int smartsocket_clock_default = 2130838444;

        public static final int smartsocket_clock_pressed = 2130838445;

        public static final int smartsocket_clock_unseleted = 2130838446;

        public static final int smartsocket_clock_unseleted_default = 2130838447;

        public static final int smartsocket_clock_unseleted_pressed = 2130838448;

        public static final int smartsocket_close = 2130838449;

        public static final int smartsocket_close_default = 2130838450;

        public static final int smartsocket_close_pressed = 2130838451;

        public static final int smartsocket_current_ele = 2130838452;

        public static final int smartsocket_delete_default = 2130838453;

        public static final int smartsocket_delete_focus = 2130838454;

        public static final int smartsocket_delete_pressed = 2130838455;

        public static final int smartsocket_delete_timer = 2130838456;

        public static final int smartsocket_dividing_line = 2130838457;

        public static final int smartsocket_down_arrow_selector = 2130838458;

        public static final int smartsocket_down_default = 2130838459;

        public static final int smartsocket_down_focus = 2130838460;

        public static final int smartsocket_edittext_bg = 2130838461;

        public static final int smartsocket_left_default = 2130838462;

        public static final int smartsocket_left_pressed = 2130838463;

        public static final int smartsocket_new_data_triangle_selector = 2130838464;

        public static final int smartsocket_power = 2130838465;

        public static final int smartsocket_right = 2130838466;

        public static final int smartsocket_right_default = 2130838467;

        public static final int smartsocket_right_focus = 2130838468;

        public static final int smartsocket_right_pressed = 2130838469;

        public static final int smartsocket_slide_bn = 2130838470;

        public static final int smartsocket_timer = 2130838471;

        public static final int smartsocket_timer_icon = 2130838472;

        public static final int smartsocket_timer_slide_bg_focus = 2130838473;

        public static final int smartsocket_timer_slide_off = 2130838474;

        public static final int smartsocket_timer_slide_off_focus = 2130838475;

        public static final int smartsocket_timer_slide_off_selector = 2130838476;

        public static final int smartsocket_timer_slide_on = 2130838477;

        public static final int smartsocket_timer_slide_on_focus = 2130838478;

        public static final int smartsocket_timer_slide_on_selector = 2130838479;

        public static final int smartsocket_up_arrow_selector = 2130838480;

        public static final int smartsocket_up_default = 2130838481;

        public static final int smartsocket_up_focus = 2130838482;

        public static final int smartsocket_v = 2130838483;

        public static final int smartsocket_weekday_selected_selector = 2130838484;

        public static final int smartsocket_weekday_unselected_selector = 2130838485;

        public static final int smoke_dialog_bg = 2130838486;

        public static final int smoke_dialog_cancle = 2130838487;

        public static final int smoke_dialog_cancle_default = 2130838488;

        public static final int smoke_dialog_cancle_pressed = 2130838489;

        public static final int smoke_dialog_confirm = 2130838490;

        public static final int smoke_dialog_confirm_default = 2130838491;

        public static final int smoke_dialog_confirm_pressed = 2130838492;

        public static final int smoke_dialog_dividingline = 2130838493;

        public static final int smoke_query_default = 2130838494;

        public static final int smoke_query_pressed = 2130838495;

        public static final int smoke_query_seletor = 2130838496;

        public static final int switchconfigure_device_checked = 2130838500;

        public static final int switchconfigure_device_nocheck = 2130838501;

        public static final int title_back = 2130838509;

        public static final int title_back_press = 2130838510;

        public static final int title_back_sel = 2130838511;

        public static final int title_bg = 2130838512;

        public static final int transparent_bg = 2130838517;

        public static final int tv_btn_devman_bg_selector = 2130838525;

        public static final int tv_dev_item_bg_selector = 2130838527;

        public static final int tv_edit_bg_selector = 2130838546;

        public static final int tv_settings_background = 2130838563;

        public static final int tvicon_btn_devman_default = 2130838585;

        public static final int tvicon_btn_devman_focus = 2130838586;

        public static final int tvicon_dev_bg_default = 2130838593;

        public static final int tvicon_dev_bg_focus = 2130838594;

        public static final int tvicon_device_backgroud = 2130838595;

        public static final int tvicon_edit_bg_default = 2130838604;

        public static final int tvicon_edit_bg_focus = 2130838605;

        public static final int waterheater_complete = 2130838649;

        public static final int waterheater_grow = 2130838650;

        public static final int waterheater_progress = 2130838651;

        public static final int waterheater_thumb = 2130838652;

        public static final int weekday_select_default = 2130838653;

        public static final int weekday_select_focus = 2130838654;

        public static final int weekday_unselect_default = 2130838655;

        public static final int weekday_unselect_focus = 2130838656;

        public static final int white_corner_all = 2130838657;

        public static final int white_corner_two = 2130838658;
    }


    public static final class id {

        public static final int DeltextViewtitle = 2131362613;

        public static final int DeviceAddContainer = 2131362616;

        public static final int DeviceaddItemIcon = 2131362617;

        public static final int DeviceaddItemName = 2131362618;

        public static final int Devicedelcancel = 2131362615;

        public static final int Devicedelconfirm = 2131362614;

        public static final int DevicesetFrame = 2131361862;

        public static final int Friday = 2131362213;

        public static final int ImageView01 = 2131361965;

        public static final int Monday = 2131362209;

        public static final int Saturday = 2131362214;

        public static final int Thursday = 2131362212;

        public static final int Tuesday = 2131362210;

        public static final int Wednesday = 2131362211;

        public static final int action_layout = 2131361951;

        public static final int add = 2131362086;

        public static final int add_timer = 2131362186;

        public static final int adjust_height_view = 2131362688;

        public static final int air_title_animation = 2131362298;

        public static final int air_title_refresh = 2131362300;

        public static final int auto_cutoff_slipbn = 2131362689;

        public static final int body_contentview = 2131361960;

        public static final int body_im = 2131361959;

        public static final int bodyinra_controldev_menu = 2131362773;

        public static final int bodyinra_popwindow_contrldev_btn = 2131361984;

        public static final int bodyinra_popwindow_upload_btn = 2131361983;

        public static final int bodyinra_upload_menu = 2131362774;

        public static final int bodylayout = 2131361958;

        public static final int bottom = 2131362099;

        public static final int bottom_btn = 2131362105;

        public static final int bottom_left_btn = 2131362733;

        public static final int bottom_left_tv = 2131362734;

        public static final int bottom_ly = 2131362085;

        public static final int bottom_off = 2131362101;

        public static final int bottom_on = 2131362100;

        public static final int bottom_right_btn = 2131362735;

        public static final int bottom_right_tv = 2131362736;

        public static final int bottom_text = 2131362102;

        public static final int bottom_triangle = 2131362364;

        public static final int bottom_tv = 2131362106;

        public static final int btn_cold_minus = 2131362323;

        public static final int btn_cold_plus = 2131362324;

        public static final int btn_color_pos1 = 2131362049;

        public static final int btn_color_pos10 = 2131362058;

        public static final int btn_color_pos11 = 2131362059;

        public static final int btn_color_pos12 = 2131362060;

        public static final int btn_color_pos13 = 2131362061;

        public static final int btn_color_pos14 = 2131362062;

        public static final int btn_color_pos15 = 2131362063;

        public static final int btn_color_pos16 = 2131362064;

        public static final int btn_color_pos17 = 2131362065;

        public static final int btn_color_pos18 = 2131362066;

        public static final int btn_color_pos19 = 2131362067;

        public static final int btn_color_pos2 = 2131362050;

        public static final int btn_color_pos20 = 2131362068;

        public static final int btn_color_pos21 = 2131362069;

        public static final int btn_color_pos22 = 2131362070;

        public static final int btn_color_pos23 = 2131362071;

        public static final int btn_color_pos24 = 2131362072;

        public static final int btn_color_pos25 = 2131362073;

        public static final int btn_color_pos26 = 2131362074;

        public static final int btn_color_pos27 = 2131362075;

        public static final int btn_color_pos28 = 2131362076;

        public static final int btn_color_pos29 = 2131362077;

        public static final int btn_color_pos3 = 2131362051;

        public static final int btn_color_pos30 = 2131362078;

        public static final int btn_color_pos31 = 2131362079;

        public static final int btn_color_pos32 = 2131362080;

        public static final int btn_color_pos33 = 2131362081;

        public static final int btn_color_pos34 = 2131362082;

        public static final int btn_color_pos35 = 2131362083;

        public static final int btn_color_pos36 = 2131362084;

        public static final int btn_color_pos4 = 2131362052;

        public static final int btn_color_pos5 = 2131362053;

        public static final int btn_color_pos6 = 2131362054;

        public static final int btn_color_pos7 = 2131362055;

        public static final int btn_color_pos8 = 2131362056;

        public static final int btn_color_pos9 = 2131362057;

        public static final int btn_hot_minus = 2131362325;

        public static final int btn_hot_plus = 2131362326;

        public static final int btn_right_timer = 2131362709;

        public static final int buttons_layout = 2131362327;

        public static final int cancel = 2131361931;

        public static final int cancel_timer2 = 2131362699;

        public static final int chart = 2131362771;

        public static final int clear = 2131362200;

        public static final int clockImagView = 2131361971;

        public static final int clock_left_btn = 2131361975;

        public static final int clock_right_btn = 2131361972;

        public static final int colorpicker = 2131362048;

        public static final int confirm_dialog_cancle = 2131362142;

        public static final int confirm_dialog_confirm = 2131362143;

        public static final int confirm_dialog_title = 2131362141;

        public static final int content = 2131362510;

        public static final int count_down_layout = 2131362690;

        public static final int countdown_hour = 2131362693;

        public static final int countdown_minite = 2131362694;

        public static final int countdown_right_bn = 2131362193;

        public static final int countdown_timer = 2131362695;

        public static final int current_clock_set = 2131361973;

        public static final int current_clock_set_text = 2131361974;

        public static final int current_ele_text = 2131362198;

        public static final int current_ele_unit = 2131362199;

        public static final int current_light = 2131361961;

        public static final int current_light_set = 2131361967;

        public static final int current_light_set_text = 2131361968;

        public static final int current_temperature = 2131362744;

        public static final int currentele = 2131362197;

        public static final int devcontrolDeviceBg = 2131362465;

        public static final int deviceFrame = 2131362458;

        public static final int device_check = 2131362485;

        public static final int device_check_topview = 2131362551;

        public static final int device_icon = 2131362482;

        public static final int device_line_bottom = 2131362487;

        public static final int device_line_right = 2131362486;

        public static final int device_name = 2131362483;

        public static final int device_password_et = 2131361867;

        public static final int device_status = 2131362484;

        public static final int deviceimageViewItem = 2131362459;

        public static final int devicenum = 2131362722;

        public static final int devicetextViewItem = 2131362460;

        public static final int dialog_title = 2131361929;

        public static final int direction_icon_control = 2131362311;

        public static final int dividing_line = 2131362037;

        public static final int edit_timer = 2131362696;

        public static final int edit_timer_layout = 2131362692;

        public static final int elecd_graph_layout = 2131362181;

        public static final int elecdetecotr_setting = 2131362172;

        public static final int elecdetector_24h = 2131362178;

        public static final int elecdetector_a = 2131362174;

        public static final int elecdetector_co2 = 2131362177;

        public static final int elecdetector_day = 2131362179;

        public static final int elecdetector_light = 2131362173;

        public static final int elecdetector_light_text = 2131362171;

        public static final int elecdetector_month = 2131362180;

        public static final int elecdetector_month_light = 2131362170;

        public static final int elecdetector_power = 2131362176;

        public static final int elecdetector_v = 2131362175;

        public static final int end_time = 2131362188;

        public static final int expandableListView1 = 2131362111;

        public static final int failed_msg_tv = 2131362320;

        public static final int first_circle = 2131362415;

        public static final int first_im1 = 2131362419;

        public static final int first_im2 = 2131362428;

        public static final int first_im3 = 2131362422;

        public static final int first_im4 = 2131362425;

        public static final int first_im5 = 2131362431;

        public static final int first_im6 = 2131362435;

        public static final int first_ly1 = 2131362418;

        public static final int first_ly2 = 2131362427;

        public static final int first_ly3 = 2131362421;

        public static final int first_ly4 = 2131362424;

        public static final int first_ly5 = 2131362430;

        public static final int first_ly6 = 2131362434;

        public static final int first_rootlay = 2131362417;

        public static final int first_tv1 = 2131362420;

        public static final int first_tv2 = 2131362429;

        public static final int first_tv3 = 2131362423;

        public static final int first_tv4 = 2131362426;

        public static final int first_tv5 = 2131362432;

        public static final int first_tv6 = 2131362436;

        public static final int framlayout = 2131362481;

        public static final int gesture_configure = 2131362414;

        public static final int gesture_fragment = 2131362474;

        public static final int hint_text = 2131362691;

        public static final int horizontalScrollView1 = 2131361846;

        public static final int horizontalScrollView2 = 2131361891;

        public static final int hour = 2131362711;

        public static final int icon = 2131362568;

        public static final int icon_gridview = 2131362454;

        public static final int im_before = 2131362444;

        public static final int im_next = 2131362433;

        public static final int im_next_ly = 2131362508;

        public static final int imageView1 = 2131361823;

        public static final int image_down_end_hour = 2131362706;

        public static final int image_down_end_minute = 2131362707;

        public static final int image_down_start_hour = 2131362704;

        public static final int image_down_start_minute = 2131362705;

        public static final int image_end_hour = 2131362702;

        public static final int image_end_minute = 2131362703;

        public static final int image_start_hour = 2131362700;

        public static final int image_start_minute = 2131362701;

        public static final int infrared_air_aeration = 2131362295;

        public static final int infrared_air_aeration_control = 2131362316;

        public static final int infrared_air_arefaction = 2131362294;

        public static final int infrared_air_back_control_1 = 2131362297;

        public static final int infrared_air_back_match = 2131362318;

        public static final int infrared_air_close = 2131362336;

        public static final int infrared_air_close_control = 2131362303;

        public static final int infrared_air_close_control_result = 2131362319;

        public static final int infrared_air_heating = 2131362291;

        public static final int infrared_air_heating_confirm = 2131362293;

        public static final int infrared_air_heating_picker = 2131362292;

        public static final int infrared_air_heating_picker_control = 2131362312;

        public static final int infrared_air_humidity = 2131362287;

        public static final int infrared_air_humidity_control = 2131362308;

        public static final int infrared_air_match_list = 2131362321;

        public static final int infrared_air_model_control = 2131362314;

        public static final int infrared_air_off = 2131362285;

        public static final int infrared_air_off_control = 2131362305;

        public static final int infrared_air_on = 2131362284;

        public static final int infrared_air_on_control = 2131362304;

        public static final int infrared_air_refresh_control = 2131362306;

        public static final int infrared_air_refrigeration = 2131362288;

        public static final int infrared_air_refrigeration_confirm = 2131362290;

        public static final int infrared_air_refrigeration_picker = 2131362289;

        public static final int infrared_air_save_control = 2131362302;

        public static final int infrared_air_seletetype = 2131362578;

        public static final int infrared_air_seletetype_match = 2131362299;

        public static final int infrared_air_speed_control = 2131362315;

        public static final int infrared_air_study_dialog_titile = 2131362335;

        public static final int infrared_air_temperature = 2131362286;

        public static final int infrared_air_temperature_control = 2131362307;

        public static final int infrared_air_type_confirm = 2131362313;

        public static final int infrared_fan_bottom = 2131362359;

        public static final int infrared_fan_left = 2131362356;

        public static final int infrared_fan_power = 2131362360;

        public static final int infrared_fan_right = 2131362358;

        public static final int infrared_fan_top = 2131362357;

        public static final int infrared_tv_back = 2131362367;

        public static final int infrared_tv_back_match = 2131362385;

        public static final int infrared_tv_close_control_result = 2131362386;

        public static final int infrared_tv_home = 2131362368;

        public static final int infrared_tv_left = 2131362370;

        public static final int infrared_tv_menu = 2131362369;

        public static final int infrared_tv_minus = 2131362373;

        public static final int infrared_tv_ok = 2131362374;

        public static final int infrared_tv_plus = 2131362371;

        public static final int infrared_tv_power = 2131362366;

        public static final int infrared_tv_right = 2131362372;

        public static final int infrared_tv_test_save_control = 2131362579;

        public static final int infrared_tv_upper = 2131362365;

        public static final int is_config_dev_btn = 2131361962;

        public static final int item_checked_rightline = 2131362552;

        public static final int item_clock = 2131362716;

        public static final int item_delete = 2131362715;

        public static final int item_devNo = 2131362363;

        public static final int item_energy_24h = 2131362221;

        public static final int item_energy_day = 2131362222;

        public static final int item_energy_lines = 2131362224;

        public static final int item_energy_month = 2131362223;

        public static final int item_time = 2131362714;

        public static final int item_vendor = 2131362362;

        public static final int last_ele_text = 2131362195;

        public static final int last_ele_title = 2131362194;

        public static final int last_ele_unit = 2131362196;

        public static final int last_time_elec = 2131362185;

        public static final int layout_on_off = 2131362322;

        public static final int layout_timer_slipbn = 2131362708;

        public static final int lcdDevcontrolSave = 2131362462;

        public static final int lcdScenarioName = 2131362495;

        public static final int lcdScenarioSave = 2131362494;

        public static final int lcd_devcontrol_devcontainer = 2131362466;

        public static final int lcd_devcontrol_name = 2131362463;

        public static final int lcd_devcontrol_select = 2131362461;

        public static final int lcd_icon = 2131362493;

        public static final int lcd_icon_gridviewitem = 2131362456;

        public static final int lcd_icon_gridviewitem_bg = 2131362455;

        public static final int lcd_scenario_devcontainer = 2131362496;

        public static final int lcd_scenario_icon = 2131362488;

        public static final int lcd_scenario_name = 2131362489;

        public static final int lcddevcontrolName = 2131362464;

        public static final int left_to_right = 2131362469;

        public static final int left_to_right_textview = 2131362471;

        public static final int lightSensitivity = 2131361964;

        public static final int light_left_btn = 2131361969;

        public static final int light_right_btn = 2131361966;

        public static final int lightness_seekbar = 2131361988;

        public static final int lightness_text = 2131361987;

        public static final int line = 2131361933;

        public static final int main = 2131361914;

        public static final int mask_imageview = 2131361989;

        public static final int minite = 2131362713;

        public static final int model_auto_ibtn = 2131362334;

        public static final int model_cold_ibtn = 2131362330;

        public static final int model_hot_ibtn = 2131362331;

        public static final int model_icon_control = 2131362310;

        public static final int model_wet_ibtn = 2131362332;

        public static final int model_wind_ibtn = 2131362333;

        public static final int name = 2131362006;

        public static final int new_series = 2131362772;

        public static final int off = 2131361801;

        public static final int ok = 2131361932;

        public static final int on = 2131361799;

        public static final int onoff = 2131362047;

        public static final int orange_click_first_1 = 2131362503;

        public static final int orange_click_first_2 = 2131362506;

        public static final int orange_click_first_3 = 2131362504;

        public static final int orange_click_first_4 = 2131362505;

        public static final int orange_click_first_5 = 2131362507;

        public static final int orange_click_first_im_next = 2131362509;

        public static final int orange_click_second_1 = 2131362497;

        public static final int orange_click_second_2 = 2131362500;

        public static final int orange_click_second_3 = 2131362498;

        public static final int orange_click_second_4 = 2131362501;

        public static final int orange_click_second_5 = 2131362502;

        public static final int orange_click_second_im_before = 2131362499;

        public static final int pluginfragment = 2131361982;

        public static final int pluginfragment_control = 2131362296;

        public static final int pluginfragment_match = 2131362317;

        public static final int pluginfragment_tv_match = 2131362384;

        public static final int preference1 = 2131362375;

        public static final int preference2 = 2131362376;

        public static final int preference3 = 2131362377;

        public static final int preference4 = 2131362378;

        public static final int preference_rename = 2131362380;

        public static final int preference_rename_dialog_cancle = 2131362382;

        public static final int preference_rename_dialog_confirm = 2131362383;

        public static final int preference_rename_et = 2131362381;

        public static final int preference_study = 2131362379;

        public static final int query_status = 2131362718;

        public static final int radio_gesture = 2131362468;

        public static final int radiobtn_icon = 2131362478;

        public static final int radiobtn_scenario = 2131362477;

        public static final int radiogroup_gesture = 2131362476;

        public static final int radiogroup_ly = 2131362475;

        public static final int reload_btn = 2131362392;

        public static final int right_to_left = 2131362470;

        public static final int right_to_left_textview = 2131362472;

        public static final int room_count = 2131362491;

        public static final int room_line = 2131362492;

        public static final int room_name = 2131362035;

        public static final int room_triangle = 2131362490;

        public static final int root = 2131362032;

        public static final int rootlay = 2131362687;

        public static final int scenarioDeviceBg = 2131361890;

        public static final int scenarioDeviceFrame = 2131362457;

        public static final int scrollview = 2131362169;

        public static final int second_circle = 2131362416;

        public static final int second_im1 = 2131362439;

        public static final int second_im2 = 2131362446;

        public static final int second_im3 = 2131362442;

        public static final int second_im4 = 2131362449;

        public static final int second_im5 = 2131362452;

        public static final int second_ly1 = 2131362438;

        public static final int second_ly2 = 2131362445;

        public static final int second_ly3 = 2131362441;

        public static final int second_ly4 = 2131362448;

        public static final int second_ly5 = 2131362451;

        public static final int second_rootlay = 2131362437;

        public static final int second_tv1 = 2131362440;

        public static final int second_tv2 = 2131362447;

        public static final int second_tv3 = 2131362443;

        public static final int second_tv4 = 2131362450;

        public static final int second_tv5 = 2131362453;

        public static final int security_im = 2131361955;

        public static final int securitylayout = 2131361954;

        public static final int sensitivityset_layout = 2131361976;

        public static final int separator = 2131362712;

        public static final int set_day_cancel = 2131362183;

        public static final int set_day_edit = 2131362182;

        public static final int set_day_ok = 2131362184;

        public static final int showlight = 2131362412;

        public static final int slip_btn = 2131362413;

        public static final int slip_btn_gesture = 2131362467;

        public static final int smartsocket_a = 2131362203;

        public static final int smartsocket_a_unit = 2131362204;

        public static final int smartsocket_add_bn = 2131362215;

        public static final int smartsocket_cancel_bn = 2131362217;

        public static final int smartsocket_complete_bn = 2131362218;

        public static final int smartsocket_kwh_unit = 2131362206;

        public static final int smartsocket_off = 2131362190;

        public static final int smartsocket_on = 2131362189;

        public static final int smartsocket_power = 2131362205;

        public static final int smartsocket_v = 2131362201;

        public static final int smartsocket_v_unit = 2131362202;

        public static final int smoke_alarm_ly = 2131362361;

        public static final int smoke_alert = 2131362717;

        public static final int smoke_alert_state_query = 2131362719;

        public static final int smoke_buzzer_detect = 2131362720;

        public static final int speed_1_ibtn = 2131362353;

        public static final int speed_2_ibtn = 2131362354;

        public static final int speed_3_ibtn = 2131362355;

        public static final int speed_auto_ibtn = 2131362352;

        public static final int speed_icon_control = 2131362309;

        public static final int start_time = 2131362187;

        public static final int start_timer = 2131362697;

        public static final int sunday = 2131362208;

        public static final int switch_hightsensity = 2131361979;

        public static final int target_temperature = 2131362747;

        public static final int temperature16 = 2131362337;

        public static final int temperature17 = 2131362338;

        public static final int temperature18 = 2131362339;

        public static final int temperature19 = 2131362340;

        public static final int temperature20 = 2131362341;

        public static final int temperature21 = 2131362342;

        public static final int temperature22 = 2131362343;

        public static final int temperature23 = 2131362344;

        public static final int temperature24 = 2131362345;

        public static final int temperature25 = 2131362346;

        public static final int temperature26 = 2131362347;

        public static final int temperature27 = 2131362348;

        public static final int temperature28 = 2131362349;

        public static final int temperature29 = 2131362350;

        public static final int temperature30 = 2131362351;

        public static final int text = 2131362145;

        public static final int textView = 2131361952;

        public static final int textView1 = 2131361922;

        public static final int textView2 = 2131361970;

        public static final int textView3 = 2131361980;

        public static final int textView5 = 2131361981;

        public static final int textviewHightSensitivityStaue = 2131361978;

        public static final int textviewHightSensitivityTitle = 2131361977;

        public static final int textview_action = 2131361953;

        public static final int timer_manager = 2131362207;

        public static final int timer_right_bn = 2131362191;

        public static final int timer_slipbn = 2131362192;

        public static final int timers = 2131362216;

        public static final int title = 2131362010;

        public static final int title_animation = 2131362576;

        public static final int title_back = 2131362479;

        public static final int title_cancel = 2131362575;

        public static final int title_finish = 2131362480;

        public static final int title_match = 2131362301;

        public static final int title_name = 2131361926;

        public static final int title_refresh = 2131362577;

        public static final int top = 2131362095;

        public static final int top_btn = 2131362103;

        public static final int top_left_btn = 2131362730;

        public static final int top_left_tv = 2131362731;

        public static final int top_off = 2131362097;

        public static final int top_on = 2131362096;

        public static final int top_right_btn = 2131362732;

        public static final int top_right_tv = 2131361963;

        public static final int top_text = 2131362098;

        public static final int top_tv = 2131362104;

        public static final int tv = 2131362710;

        public static final int tv_lamp = 2131362473;

        public static final int uploadTimEditText = 2131361957;

        public static final int uploadTime_layout = 2131361956;

        public static final int using_timer = 2131362698;

        public static final int waterheater_off = 2131362746;

        public static final int waterheater_on = 2131362745;

        public static final int waterheaterview = 2131362748;

        public static final int wind_orient_stop_ibtn = 2131362328;

        public static final int wind_orient_swing_ibtn = 2131362329;

        public static final int xValue = 2131362769;

        public static final int yValue = 2131362770;
    }


    public static final class layout {

        public static final int activity_device_set_tv = 2130903048;

        public static final int bodyinfrared_configure = 2130903068;

        public static final int bodyinfrared_scenario = 2130903069;

        public static final int bodyinfrares_action_popwindow = 2130903070;

        public static final int brightlight_scenario = 2130903072;

        public static final int colorlight_scenario = 2130903082;

        public static final int curtain_one_scenario = 2130903086;

        public static final int curtain_two_control = 2130903087;

        public static final int curtain_two_scenario = 2130903088;

        public static final int curtaincontrol_configure = 2130903089;

        public static final int dialog_back = 2130903100;

        public static final int elecdetector = 2130903110;

        public static final int elecdetector_dialog = 2130903111;

        public static final int electric_monitor = 2130903112;

        public static final int electric_monitor_control = 2130903113;

        public static final int energy_childview_layout = 2130903116;

        public static final int infrared_air_control = 2130903138;

        public static final int infrared_air_direction_dialog = 2130903139;

        public static final int infrared_air_model_dialog = 2130903140;

        public static final int infrared_air_scenario = 2130903141;

        public static final int infrared_air_selete_temperature_dialog = 2130903142;

        public static final int infrared_air_speed_dialog = 2130903143;

        public static final int infrared_fan_control = 2130903144;

        public static final int infrared_match_item = 2130903145;

        public static final int infrared_topbox_control = 2130903146;

        public static final int infrared_topbox_preference_dialog = 2130903147;

        public static final int infrared_topbox_preference_rename_dialog = 2130903148;

        public static final int infrared_tv_control = 2130903149;

        public static final int layout_404 = 2130903155;

        public static final int lcd_configure = 2130903170;

        public static final int lcd_configure_icon_dialog = 2130903171;

        public static final int lcd_configure_icon_gridviewitem = 2130903172;

        public static final int lcd_devcontrol_item_tv = 2130903173;

        public static final int lcd_devcontrol_set_tv = 2130903174;

        public static final int lcd_gesture = 2130903175;

        public static final int lcd_gesture_activity = 2130903176;

        public static final int lcd_radiogroup = 2130903177;

        public static final int lcd_scenario_all = 2130903178;

        public static final int lcd_scenario_exlistview_device_item = 2130903179;

        public static final int lcd_scenario_exlistview_headerview = 2130903180;

        public static final int lcd_scenario_exlistview_room_item = 2130903181;

        public static final int lcd_scenario_horlistview_item = 2130903182;

        public static final int lcd_scenario_set_tv = 2130903183;

        public static final int lcd_view_lamp = 2130903184;

        public static final int lcd_view_scenario = 2130903185;

        public static final int light_scenario = 2130903186;

        public static final int one_exlistview_device_item = 2130903205;

        public static final int one_exlistview_room_item = 2130903207;

        public static final int plugin_bottom = 2130903210;

        public static final int plugin_curtain_top = 2130903211;

        public static final int plugin_scenario_bottom = 2130903212;

        public static final int plugin_scenario_title = 2130903213;

        public static final int plugin_switcher = 2130903214;

        public static final int scenario_device_del_tv = 2130903236;

        public static final int scenario_device_item_tv = 2130903237;

        public static final int scenario_deviceadd_dialog_tv = 2130903238;

        public static final int scenario_deviceadd_item_tv = 2130903239;

        public static final int smartsocket_control = 2130903266;

        public static final int smartsocket_dialog = 2130903267;

        public static final int smartsocket_number_layout = 2130903268;

        public static final int smartsocket_scenario = 2130903269;

        public static final int smartsocket_time_layout = 2130903270;

        public static final int smartsocket_timeritem_layout = 2130903271;

        public static final int smoke_layout = 2130903273;

        public static final int switchconfigure_all = 2130903276;

        public static final int switchconfigure_device_item = 2130903277;

        public static final int switchconfigure_headerview = 2130903278;

        public static final int switchconfigure_room_item = 2130903279;

        public static final int title = 2130903285;

        public static final int title_white = 2130903287;

        public static final int touchswitch_configure = 2130903288;

        public static final int unknow_plugin = 2130903289;

        public static final int waterheater_control = 2130903293;

        public static final int xy_chart = 2130903297;
    }


    public static final class menu {

        public static final int bodyinfra_action_menu = 2131558401;
    }


    public static final class string {

        public static final int Friday = 2131427511;

        public static final int Monday = 2131427507;

        public static final int NA = 2131427567;

        public static final int Saturday = 2131427512;

        public static final int Thursday = 2131427510;

        public static final int Tuesday = 2131427508;

        public static final int Wednesday = 2131427509;

        public static final int a_unit = 2131427518;

        public static final int add = 2131427456;

        public static final int add_values = 2131427453;

        public static final int addtimer = 2131427502;

        public static final int aeration = 2131427490;

        public static final int air = 2131427479;

        public static final int alert_text = 2131427558;

        public static final int app_name = 2131427328;

        public static final int arefaction = 2131427489;

        public static final int auto = 2131427496;

        public static final int autocutoff = 2131427514;

        public static final int box = 2131427480;

        public static final int brightlight = 2131427463;

        public static final int cancel = 2131427466;

        public static final int cancelEdit = 2131427475;

        public static final int cancel_timer = 2131427564;

        public static final int clear = 2131427521;

        public static final int clock = 2131427492;

        public static final int colorlight = 2131427462;

        public static final int compare = 2131427540;

        public static final int compare_unit = 2131427545;

        public static final int complete = 2131427565;

        public static final int confirm = 2131427501;

        public static final int confirm_save = 2131427572;

        public static final int controlDevice = 2131427472;

        public static final int countdown = 2131427559;

        public static final int countdown_text = 2131427560;

        public static final int current_month_light = 2131427541;

        public static final int currentele = 2131427515;

        public static final int curtain = 2131427460;

        public static final int day = 2131427543;

        public static final int direction = 2131427569;

        public static final int edit = 2131427473;

        public static final int ele_protect = 2131427550;

        public static final int elecdetector_light = 2131427546;

        public static final int energy_management = 2131427547;

        public static final int energy_protect = 2131427552;

        public static final int exist_timers = 2131427504;

        public static final int family_total = 2131427548;

        public static final int fan = 2131427478;

        public static final int finish = 2131427474;

        public static final int four = 2131427500;

        public static final int heating = 2131427488;

        public static final int heating_study = 2131427523;

        public static final int high = 2131427495;

        public static final int hour = 2131427542;

        public static final int hour_text = 2131427561;

        public static final int humidity = 2131427486;

        public static final int kg_unit = 2131427520;

        public static final int kw_unit = 2131427519;

        public static final int kwh_unit = 2131427516;

        public static final int light = 2131427461;

        public static final int lightness = 2131427465;

        public static final int low = 2131427493;

        public static final int match = 2131427570;

        public static final int match_failed = 2131427571;

        public static final int mid = 2131427494;

        public static final int minite_text = 2131427562;

        public static final int model = 2131427568;

        public static final int month = 2131427544;

        public static final int month_light = 2131427551;

        public static final int new_series = 2131427457;

        public static final int no_configured = 2131427468;

        public static final int ok = 2131427467;

        public static final int one = 2131427497;

        public static final int preference1 = 2131427481;

        public static final int preference2 = 2131427482;

        public static final int preference3 = 2131427483;

        public static final int preference4 = 2131427484;

        public static final int query = 2131427557;

        public static final int refrigeration = 2131427487;

        public static final int refrigeration_study = 2131427522;

        public static final int repeat = 2131427505;

        public static final int reportGateway = 2131427471;

        public static final int reset = 2131427566;

        public static final int save = 2131427459;

        public static final int seletetype = 2131427476;

        public static final int set_day = 2131427470;

        public static final int set_pay_day = 2131427469;

        public static final int settimer = 2131427513;

        public static final int showlight = 2131427458;

        public static final int smartsocket = 2131427464;

        public static final int smoke_alert = 2131427553;

        public static final int smoke_alert_detect = 2131427556;

        public static final int smoke_alert_notify = 2131427554;

        public static final int smoke_alert_query = 2131427555;

        public static final int speed = 2131427491;

        public static final int start_timer = 2131427563;

        public static final int sunday = 2131427506;

        public static final int temperature = 2131427485;

        public static final int temperature16 = 2131427524;

        public static final int temperature17 = 2131427525;

        public static final int temperature18 = 2131427526;

        public static final int temperature19 = 2131427527;

        public static final int temperature20 = 2131427528;

        public static final int temperature21 = 2131427529;

        public static final int temperature22 = 2131427530;

        public static final int temperature23 = 2131427531;

        public static final int temperature24 = 2131427532;

        public static final int temperature25 = 2131427533;

        public static final int temperature26 = 2131427534;

        public static final int temperature27 = 2131427535;

        public static final int temperature28 = 2131427536;

        public static final int temperature29 = 2131427537;

        public static final int temperature30 = 2131427538;

        public static final int three = 2131427499;

        public static final int timermanage = 2131427503;

        public static final int total = 2131427549;

        public static final int touming = 2131427539;

        public static final int tv = 2131427477;

        public static final int tv_ok = 2131427573;

        public static final int two = 2131427498;

        public static final int unknow_plugin = 2131427574;

        public static final int v_unit = 2131427517;

        public static final int x = 2131427454;

        public static final int y = 2131427455;
    }


    public static final class style {

        public static final int AnimBottom = 2131492866;

        public static final int AppBaseTheme = 2131492864;

        public static final int AppSetTheme = 2131492889;

        public static final int AppTheme = 2131492865;

        public static final int Dialog_Anim = 2131492884;

        public static final int Transparent = 2131492888;

        public static final int dialog = 2131492883;

        public static final int text_15_535353 = 2131492867;

        public static final int text_15_959595 = 2131492872;

        public static final int text_16_444 = 2131492868;

        public static final int text_16_535353 = 2131492869;

        public static final int text_16_fff = 2131492871;

        public static final int text_17_535353 = 2131492870;

        public static final int text_18_535353 = 2131492874;

        public static final int text_18_fff = 2131492877;

        public static final int text_18_fff_sel = 2131492885;

        public static final int text_20_535353 = 2131492875;

        public static final int text_20_959595 = 2131492873;

        public static final int text_23_535353 = 2131492876;

        public static final int text_25_535353 = 2131492880;

        public static final int text_25_535353_sel = 2131492887;

        public static final int text_25_fff = 2131492879;

        public static final int text_28_fff = 2131492878;

        public static final int text_30_535353 = 2131492881;

        public static final int text_30_fff = 2131492882;

        public static final int text_30_fff_sel = 2131492886;
    }


    public static final class styleable {

        public static final int[] ButtonView = new int[] { R.attr.onKeyLongPress };

        public static final int ButtonView_onKeyLongPress = 0;

        public static final int[] GradientImage = new int[] { R.attr.bimap, R.attr.colorPercent };

        public static final int GradientImage_bimap = 0;

        public static final int GradientImage_colorPercent = 1;
    }

}
