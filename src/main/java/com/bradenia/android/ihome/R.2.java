package com.bradenia.android.ihome;

public final class R {
	public static final class dimen {
		public static final int width92 = 0x7f09005d;
		public static final int width93 = 0x7f09005e;
		public static final int width94 = 0x7f09005f;
		public static final int width95 = 0x7f090060;
		public static final int width96 = 0x7f090061;
		public static final int width97 = 0x7f090062;
		public static final int width98 = 0x7f090063;
		public static final int width99 = 0x7f090064;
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
		
		/**
		 *关于我们背景 
		 */
		public static final int about_us_logo = 0x7f020000;
		/**
		 *achartengine绘制图片 
		 */
		public static final int achartengine = 0x7f020001;
		public static final int add = 0x7f020002;
		/**
		 * 设备管理界面添加设备按钮背景
		 */
		public static final int add_dev = 0x7f020003;
		/**
		 * 设备管理界面添加设备按钮背景聚焦
		 */
		public static final int add_dev_press = 0x7f020004;
		/**
		 * 设备管理界面添加房间按钮背景
		 */
		public static final int add_room = 0x7f020005;
		/**
		 * 设备管理界面添加房间按钮背景聚焦
		 */
		public static final int add_room_press = 0x7f020006;
		/**
		 * 选择绑定设备界面按钮被选中状态背景
		 */
		public static final int add_verdev_check = 0x7f020007;
		/**
		 * 选择绑定设备界面按钮被选中状态背景聚焦
		 */
		public static final int add_verdev_check_focus = 0x7f020008;
		/**
		 * 选择绑定设备界面按钮未被选中状态背景
		 */
		public static final int add_verdev_uncheck = 0x7f020009;
		/**
		 * 选择绑定设备界面按钮未被选中状态背景聚焦
		 */
		public static final int add_verdev_uncheck_focus = 0x7f02000a;
		/**
		 * “添加设备”按钮
		 */
		public static final int adddev = 0x7f02000b;
		/**
		 * 主界面右上角添加设备+图片
		 */
		public static final int addnew_btn = 0x7f02000c;
		/**
		 * 主界面右上角添加设备按钮灰图片
		 */
		public static final int addnew_btn_disable = 0x7f02000d;
		/**
		 * 按下效果
		 */
		public static final int addnew_btn_press = 0x7f02000e;
		/**
		 * 选择器背景
		 */
		public static final int addnew_btn_selector = 0x7f02000f;
		/**
		 * 添加房间加号图片
		 */
		public static final int addroom = 0x7f020010;
		public static final int alarm_bg = 0x7f020011;
		public static final int alarm_bg_press = 0x7f020012;
		/**
		 * 告警选择器
		 */
		public static final int alarm_bg_sel = 0x7f020013;
		/**
		 * 报警导航栏背景图片
		 */
		public static final int alarm_item_bg = 0x7f020014;
		/**
		 * 自定义AlertDialog背景
		 */
		public static final int alertdialog_bg = 0x7f020015;
		public static final int all_gridview_bg_sel = 0x7f020016;
		public static final int all_gridview_item_timer = 0x7f020017;
		/**
		 * 主界面背景
		 */
		public static final int bg = 0x7f020018;
		public static final int bg_edittext = 0x7f020019;
		/**
		 * 输入框背景
		 */
		public static final int bg_edittext_focused = 0x7f02001a;
		public static final int bg_edittext_normal = 0x7f02001b;
		public static final int bg_edittext_warning = 0x7f02001c;
		/**
		 * 圆角矩形背景
		 */
		public static final int black_corner_all = 0x7f02001d;
		/**
		 * 底部圆角矩形背景
		 */
		public static final int black_corner_bottom = 0x7f02001e;
		/**
		 * 顶部圆角矩形背景
		 */
		public static final int black_corner_top = 0x7f02001f;
		/**
		 * 按键提示颜色
		 */
		public static final int bodyinfrared_selset_on_tv = 0x7f020020;
		/**
		 * 按键提示颜色
		 */
		public static final int bodyinfrared_selset_tv = 0x7f020021;
		/**
		 * 底部小三角
		 */
		public static final int bottom_triangle = 0x7f020022;
		/**
		 * 浏览商品图片
		 */
		public static final int buy_advise = 0x7f020023;
		/**
		 * 浏览商品背景
		 */
		public static final int buy_advise_bg = 0x7f020024;
		/**
		 * 浏览商品按钮
		 */
		public static final int buy_advise_button = 0x7f020025;
		/**
		 * 浏览商品按钮
		 */
		public static final int buy_advise_button_focus = 0x7f020026;
		/**
		 * 按键提示颜色
		 */
		public static final int buy_advise_selector_tv = 0x7f020027;
		/**
		 * 购买按钮
		 */
		public static final int buy_button_bg = 0x7f020028;
		/**
		 * 向左箭头
		 */
		public static final int buy_left_arrow = 0x7f020029;
		/**
		 * 向左箭头
		 */
		public static final int buy_left_arrow_focus = 0x7f02002a;
		/**
		 * 按键提示颜色
		 */
		public static final int buy_left_arrow_tv = 0x7f02002b;
		public static final int buy_name = 0x7f02002c;
		/**
		 * 商品名字背景
		 */
		public static final int buy_name_bg = 0x7f02002d;
		/**
		 * 不需要安装按钮
		 */
		public static final int buy_no_e_button = 0x7f02002e;
		/**
		 * 不需要安装按钮
		 */
		public static final int buy_no_e_button_focus = 0x7f02002f;
		/**
		 * 按键提示颜色
		 */
		public static final int buy_noe_selector_tv = 0x7f020030;
		/**
		 * 商品/dollar
		 */
		public static final int buy_price = 0x7f020031;
		/**
		 * 商品价格背景
		 */
		public static final int buy_price_bg = 0x7f020032;
		/**
		 * 向右箭头
		 */
		public static final int buy_right_arrow = 0x7f020033;
		/**
		 * 向右箭头
		 */
		public static final int buy_right_arrow_focus = 0x7f020034;
		/**
		 * 按键提示颜色
		 */
		public static final int buy_right_arrow_tv = 0x7f020035;
		/**
		 * 添加设备icon
		 */
		public static final int buy_set = 0x7f020036;
		/**
		 * 添加设备背景图
		 */
		public static final int buy_set_bg = 0x7f020037;
		/**
		 * 浏览商品标题
		 */
		public static final int buy_titile_tv = 0x7f020038;
		/**
		 * 浏览商品二维码背景
		 */
		public static final int buyqrcode_bg = 0x7f020039;
		/**
		 * 选择器背景
		 */
		public static final int checkbox_bg = 0x7f02003a;
		/**
		 * 绑定设备选择器背景
		 */
		public static final int chose_verdev_selector = 0x7f02003b;
		
		public static final int cicle_password = 0x7f02003c;
		/**
		 * 添加界面上小图标
		 */
		public static final int cross_see_more = 0x7f02003d;
		public static final int cross_see_more_press = 0x7f02003e;
		public static final int curtaincontrol_gray = 0x7f02003f;
		/**
		 * 窗帘关闭聚焦
		 */
		public static final int curtaincontrol_gray_focus = 0x7f020040;
		/**
		 *窗帘关闭按下效果 
		 */
		public static final int curtaincontrol_gray_press = 0x7f020041;
		/**
		 *窗帘关闭选择器 
		 */
		public static final int curtaincontrol_gray_sel = 0x7f020042;
		/**
		 * 窗帘打开图片
		 */
		public static final int curtaincontrol_orange = 0x7f020043;
		/**
		 * 窗帘打开聚焦
		 */
		public static final int curtaincontrol_orange_focus = 0x7f020044;
		/**
		 * 窗帘打开按下效果
		 */
		public static final int curtaincontrol_orange_press = 0x7f020045;
		/**
		 * 窗帘图标选择器
		 */
		public static final int curtaincontrol_orange_sel = 0x7f020046;
		/**
		 * 热释电红外默认图标
		 */
		public static final int d_bodyinfrared_default = 0x7f020047;
		/**
		 * 热释电红外故障图标
		 */
		public static final int d_bodyinfrared_failed = 0x7f020048;
		/**
		 * 热释电红外选定时图标
		 */
		public static final int d_bodyinfrared_selected = 0x7f020049;
		/**
		 * 亮度调节默认图标
		 */
		public static final int d_bright_default = 0x7f02004a;
		/**
		 * 亮度调节故障图标
		 */
		public static final int d_bright_failed = 0x7f02004b;
		/**
		 * 亮度调节选定时图标
		 */
		public static final int d_bright_selected = 0x7f02004c;
		/**
		 * 彩灯调节默认图标
		 */
		public static final int d_color_default = 0x7f02004d;
		/**
		 * 彩灯调节故障图标
		 */
		public static final int d_color_failed = 0x7f02004e;
		/**
		 * 彩灯调节选定时图标
		 */
		public static final int d_color_selected = 0x7f02004f;
		
		/**
		 * 窗帘控制默认图标
		 */
		public static final int d_curtaincontrol_default = 0x7f020050;
		/**
		 * 窗帘控制故障图标
		 */
		public static final int d_curtaincontrol_failed = 0x7f020051;
		/**
		 * 窗帘控制选定时图标
		 */
		public static final int d_curtaincontrol_selected = 0x7f020052;
		
		public static final int d_elecdetecto_failed = 0x7f020053;
		public static final int d_elecdetecto_selected = 0x7f020054;
		public static final int d_elecdetector_default = 0x7f020055;
		/**
		 * 用电监控默认图标
		 */
		public static final int d_elecmonitor_default = 0x7f020056;
		/**
		 * 用电监控故障图标
		 */
		public static final int d_elecmonitor_failed = 0x7f020057;
		/**
		 * 用电监控选定时图标
		 */
		public static final int d_elecmonitor_selected = 0x7f020058;
		/**
		 * 电量默认图标
		 */
		public static final int d_energy_default = 0x7f020059;
		/**
		 * 电量故障图标
		 */
		public static final int d_energy_failed = 0x7f02005a;
		/**
		 * 电量选定时图标
		 */
		public static final int d_energy_selected = 0x7f02005b;
		/**
		 * 故障图标
		 */
		public static final int d_failed = 0x7f02005c;
		/**
		 * 红外默认图标
		 */
		public static final int d_infrared_default = 0x7f02005d;
		/**
		 * 红外故障图标
		 */
		public static final int d_infrared_failed = 0x7f02005e;
		/**
		 * 红外选定时图标
		 */
		public static final int d_infrared_selected = 0x7f02005f;
		/**
		 * LCD显示默认图标
		 */
		public static final int d_lcd_default = 0x7f020060;
		/**
		 * LCD显示故障图标
		 */
		public static final int d_lcd_failed = 0x7f020061;
		/**
		 * LCD显示选定时图标
		 */
		public static final int d_lcd_selected = 0x7f020062;
		/**
		 * 路灯控制默认图标
		 */
		public static final int d_lightcontrol_default = 0x7f020063;
		/**
		 * 路灯控制故障图标
		 */
		public static final int d_lightcontrol_failed = 0x7f020064;
		/**
		 * 路灯控制选定时图标
		 */
		public static final int d_lightcontrol_selected = 0x7f020065;
		/**
		 * 单窗帘默认图标
		 */
		public static final int d_onecurtain_default = 0x7f020066;
		/**
		 * 单窗帘故障图标
		 */
		public static final int d_onecurtain_failed = 0x7f020067;
		/**
		 * 单窗帘选定时图标
		 */
		public static final int d_onecurtain_selected = 0x7f020068;
		/**
		 * 电源开关默认图标
		 */
		public static final int d_powerswitch_default = 0x7f020069;
		/**
		 * 电源开关故障图标
		 */
		public static final int d_powerswitch_failed = 0x7f02006a;
		/**
		 * 电源开关选定时图标
		 */
		public static final int d_powerswitch_selected = 0x7f02006b;
		/**
		 * 智能插座默认图标
		 */
		public static final int d_smartsocket_default = 0x7f02006c;
		/**
		 * 智能插座故障图标
		 */
		public static final int d_smartsocket_failed = 0x7f02006d;
		/**
		 * 智能插座选定时图标
		 */
		public static final int d_smartsocket_selected = 0x7f02006e;
		/**
		 * 烟感默认图标
		 */
		public static final int d_smoke_alarm_default = 0x7f02006f;
		/**
		 * 烟感故障图标
		 */
		public static final int d_smoke_alarm_failed = 0x7f020070;
		/**
		 * 烟感选定时图标
		 */
		public static final int d_smoke_alarm_selected = 0x7f020071;
		/**
		 * 触控开关默认图标
		 */
		public static final int d_touchswitch_default = 0x7f020072;
		/**
		 * 触控开关故障图标
		 */
		public static final int d_touchswitch_failed = 0x7f020073;
		/**
		 * 触控开关选定时图标
		 */
		public static final int d_touchswitch_selected = 0x7f020074;
		/**
		 * 双窗帘默认图标
		 */
		public static final int d_twocurtain_default = 0x7f020075;
		/**
		 * 双窗帘故障图标
		 */
		public static final int d_twocurtain_failed = 0x7f020076;
		/**
		 * 双窗帘选定时图标
		 */
		public static final int d_twocurtain_selected = 0x7f020077;
		/**
		 * 热水器默认图标
		 */
		public static final int d_waterheater_default = 0x7f020078;
		/**
		 * 热水器故障图标
		 */
		public static final int d_waterheater_failed = 0x7f020079;
		/**
		 * 热水器选定时图标
		 */
		public static final int d_waterheater_seleced = 0x7f02007a;
		/**
		 * 删除图标
		 */
		public static final int delete = 0x7f02007b;
		/**
		 * 删除按钮选择器
		 */
		public static final int delete_btn_selector = 0x7f02007c;
		/**
		 * 删除按钮被按下效果
		 */
		public static final int delete_press = 0x7f02007d;
		/**
		 * 设备管理界面左斜线
		 */
		public static final int device_back = 0x7f02007e;
		/**
		 * 设备管理界面白色左斜线
		 */
		public static final int device_back_default = 0x7f02007f;
		/**
		 * 设备管理界面黄色左斜线
		 */
		public static final int device_back_pressed = 0x7f020080;
		/**
		 * ExpandListView中勾选图标
		 */
		public static final int device_check = 0x7f020081;
		public static final int device_check_press = 0x7f020082;
		/**
		 * ExpandListView中Group图标
		 */
		public static final int device_icon = 0x7f020083;
		public static final int device_icon_default = 0x7f020084;
		/**
		 * ExpandListView各项未选中
		 */
		public static final int device_no_check = 0x7f020085;
		/**
		 * ExpandListView各项未选中（按下时）
		 */
		public static final int device_no_check_press = 0x7f020086;
		public static final int deviceitem_selector = 0x7f020087;
		public static final int devmanage_add_delete = 0x7f020088;
		public static final int devmanage_add_delete_focus = 0x7f020089;
		/*
		 *  按键提示颜色
		 */
		public static final int devmanage_add_delete_tv = 0x7f02008a;
		/**
		 * 主页右上角添加设备按钮
		 */
		public static final int devmanage_adddev_button_tv = 0x7f02008b;
		/**
		 * EditText灰黄色背景
		 */
		public static final int devmanage_room_select_bg_tv = 0x7f02008c;
		public static final int devmanage_text_bg = 0x7f02008d;
		public static final int devmanage_text_bg_focus = 0x7f02008e;
		public static final int devmanage_text_bg_tv = 0x7f02008f;
		/**
		 * 顶部左上角标题图片
		 */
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
		/**
		 * ImageView背景
		 */
		public static final int dialog_imageview = 0x7f02009a;
		/**
		 * 长按显示的dialog背景
		 */
		public static final int dialog_longpress_bg = 0x7f02009b;
		/**
		 * 长按选择的dialog选项背景
		 */
		public static final int dialog_longpress_content_bg = 0x7f02009c;
		public static final int dialog_ok = 0x7f02009d;
		public static final int dialog_ok_press = 0x7f02009e;
		public static final int dialog_ok_sel = 0x7f02009f;
		public static final int dlg_btn_bg_tv = 0x7f0200a0;
		public static final int dlg_cancelbtn_bg_tv = 0x7f0200a1;
		public static final int dlg_confirmbtn_bg_tv = 0x7f0200a2;
		public static final int draw_circle = 0x7f0200a3;
		public static final int draw_circle_press = 0x7f0200a4;
		
		public static final int dw = 0x7f02048a;
		/**
		 * gridview中图标
		 */
		public static final int bradenia_icon_01 = 0x7f0200a5;
		/**
		 * “编辑房间”按钮图标
		 */
		public static final int edit = 0x7f0200a6;
		/**
		 * “编辑房间”按钮背景
		 */
		public static final int edit_bg = 0x7f0200a7;
		/**
		 * 编辑房间界面中小图标
		 */
		public static final int edit_room_icon = 0x7f0200a8;
		/**
		 * EditText背景
		 */
		public static final int edittext_bg = 0x7f0200a9;
		/**
		 * 窗帘中间EdtitView背景
		 */
		public static final int editview_bg = 0x7f0200aa;
		/**
		 * 能量采集背景
		 */
		public static final int elecdetector_a = 0x7f0200ab; 
		/**
		 * 能量采集开关背景
		 */
		public static final int elecdetector_btn_bg_selected_selector = 0x7f0200ac;
		/**
		 * 能量采集开关背景未选中
		 */
		public static final int elecdetector_btn_bg_unselected_selector = 0x7f0200ad;
		/**
		 * 能量采集中CO2浓度图标
		 */
		public static final int elecdetector_co2 = 0x7f0200ae;
		/**
		 * 能量采集中圆角矩形框背景
		 */
		public static final int elecdetector_corner_bg = 0x7f0200af;
		public static final int elecdetector_corner_bg_focus = 0x7f0200b0;
		public static final int elecdetector_corner_bg_seleted = 0x7f0200b1;
		public static final int elecdetector_corner_bg_seleted_focus = 0x7f0200b2;
		public static final int elecdetector_dot = 0x7f0200b3;
		/**
		 * 能量采集中向下箭头
		 */
		public static final int elecdetector_down_arrow = 0x7f0200b4;
		/**
		 * 能量采集界面中灯图标
		 */
		public static final int elecdetector_light = 0x7f0200b5;
		public static final int elecdetector_money = 0x7f0200b6;
		/**
		 * 设置弹出框背景
		 */
		public static final int elecdetector_popup = 0x7f0200b7;
		public static final int elecdetector_power = 0x7f0200b8;
		/**
		 * 能量采集设置背景
		 */
		public static final int elecdetector_setting = 0x7f0200b9; 
		/**
		 * 能量采集中设置按钮
		 */
		public static final int elecdetector_setting_default = 0x7f0200ba;
		public static final int elecdetector_setting_focus = 0x7f0200bb;
		public static final int elecdetector_setting_pressed = 0x7f0200bc;
		public static final int elecdetector_v = 0x7f0200bd;
		/**
		 * 用电安全界面中删除按钮
		 */
		public static final int electprotect_delete_default = 0x7f0200be;
		public static final int electprotect_delete_focus = 0x7f0200bf;
		/**
		 * 能量界面背景
		 */
		public static final int energy_actionbar = 0x7f0200c0;
		/**
		 * 电量界面中删除按钮
		 */
		public static final int energy_delete = 0x7f0200c1;
		/**
		 * 电量界面中删除按钮背景
		 */
		public static final int energy_delete_default = 0x7f0200c2;
		/**
		 * 电量界面中删除按钮背景按下
		 */
		public static final int energy_delete_pressed = 0x7f0200c3;
		/**
		 * 电量界面中下拉图标
		 */
		public static final int energy_down_triangle = 0x7f0200c4;
		/**
		 * 电量界面中EditView背景
		 */
		public static final int energy_editview_bg = 0x7f0200c5;
		/**
		 * 电量界面中照明图标
		 */
		public static final int energy_light_icon = 0x7f0200c6;
		/**
		 * 电量界面中Menu按钮背景
		 */
		public static final int energy_menu = 0x7f0200c7;
		/**
		 * 电量界面中电源图标
		 */
		public static final int energy_power_icon = 0x7f0200c8;
		/**
		 * 用电安全界面中button
		 */
		public static final int energy_protect = 0x7f0200c9;
		/**
		 * 用电安全界面中button默认效果
		 */
		public static final int energy_protect_default = 0x7f0200ca;
		/**
		 * 用电安全界面中按钮 点击效果
		 */
		public static final int energy_protect_pressed = 0x7f0200cb;
		/**
		 * 电量界面中刷新按钮
		 */
		public static final int energy_refresh = 0x7f0200cc;
		/**
		 * 电量界面中刷新按钮默认背景
		 */
		public static final int energy_refresh_default = 0x7f0200cd;
		/**
		 * 电量界面中刷新按钮背景按下
		 */
		public static final int energy_refresh_pressed = 0x7f0200ce;
		/**
		 * 电量界面中右上角三角提示图标
		 */
		public static final int energy_right_triangle = 0x7f0200cf;
		/**
		 * ExpandListView底部灰色按钮和图标
		 */
		public static final int exlist_bottom = 0x7f0200d0;
		/**
		 * ExpandListView中选定子项
		 */
		public static final int exlist_child_sel = 0x7f0200d1;
		/**
		 * ExpandListView当前设备选中
		 */
		public static final int exlist_device_check_sel = 0x7f0200d2;
		/**
		 * ExpandListView当前设备未选中
		 */
		public static final int exlist_device_no_check_sel = 0x7f0200d3;
		/**
		 * ExpandListView中不选定组
		 */
		public static final int exlist_group_sel = 0x7f0200d4;
		/**
		 * ExpandListView初始状态右三角标
		 */
		public static final int exlist_right = 0x7f0200d5;
		/**
		 * ExpandListView箭头图标
		 */
		public static final int exlist_triangle = 0x7f0200d6;
		/**
		 * 设备管理界面ExpandListView子项右三角
		 */
		public static final int expandlist_indecator_bg = 0x7f0200d7;
		/**
		 * 右侧添加边框Button背景
		 */
		public static final int fun_bn_seletor = 0x7f0200d8;
		public static final int gateway_getinfo = 0x7f0200d9;
		public static final int gateway_info_canceldialog_sel = 0x7f0200da;
		public static final int gateway_network = 0x7f0200db;
		
		public static final int gateway_print = 0x7f0200dc;
	
		public static final int gateway_printinfo_bg = 0x7f0200dd;
		public static final int gateway_reset = 0x7f0200de;
		public static final int gateway_update = 0x7f0200df;
		/**
		 * RGB按钮上渐变色图标
		 */
		public static final int gradient = 0x7f0200e0;
		/**
		 * 选择器背景
		 */
		public static final int gray_selector = 0x7f0200e1;
		/**
		 * RGB按钮上灰色图标
		 */
		public static final int graycolor_shape = 0x7f0200e2;
		/**
		 * 设备按钮图标背景
		 */
		public static final int griditem_icon_bg = 0x7f0200e3;
		/**
		 * 各组件初始状态背景
		 */
		public static final int griditem_icon_bg_green = 0x7f0200e4;
		/**
		 * 点中组件图标背景
		 */
		public static final int griditem_icon_bg_press = 0x7f0200e5;
		/**
		 * 能量采集右上角设置
		 */
		public static final int hight_setting = 0x7f0200e6;
		/**
		 * 主界面图标homepage_control
		 */
		public static final int homepage_control = 0x7f0200e7;
		/**
		 * 主页社区图标
		 */
		public static final int homepage_ecommunity = 0x7f0200e8;
		/**
		 * 主界面图标homepage_ehome
		 */
		public static final int homepage_ehome = 0x7f0200e9;
		/**
		 * 主界面图标homepage_energy
		 */
		public static final int homepage_energy = 0x7f0200ea;
		/**
		 * 主界面图标homepage_internet
		 */
		public static final int homepage_internet = 0x7f0200eb;
		/**
		 * 主界面图标homepage_main
		 */
		public static final int homepage_main = 0x7f0200ec;
		/**
		 * 主界面图标homepage_scenario
		 */
		public static final int homepage_scenario = 0x7f0200ed;
		/**
		 * 主界面图标homepage_security
		 */
		public static final int homepage_security = 0x7f0200ee;
		/**
		 * 横屏图标
		 */
		public static final int ic_action_screen_locked_to_landscape = 0x7f0200ef;
		/**
		 * 图标
		 */
		public static final int ic_launcher = 0x7f0200f0;
		/**
		 * 图标
		 */
		public static final int icon = 0x7f0200f1;
		/**
		 * 图标
		 */
		public static final int icon_image_empty = 0x7f0200f2;
		/**
		 * 图标
		 */
		public static final int icon_image_error = 0x7f0200f3;
		/**
		 * 图标
		 */
		public static final int icon_image_onloading = 0x7f0200f4;
		/**
		 * 图标
		 */
		public static final int icon_image_onloading_buy = 0x7f0200f5;
		/**
		 * 红外空调回风已经学习
		 */
		public static final int infrared_air_aeration_studyed = 0x7f0200f6;
		public static final int infrared_air_aeration_studyed_default = 0x7f0200f7;
		public static final int infrared_air_aeration_studyed_focus = 0x7f0200f8;
		/**
		 * 红外空调回风已经学习，点击时效果
		 */
		public static final int infrared_air_aeration_studyed_pressed = 0x7f0200f9;
		/**
		 * 红外空调回风未学习
		 */
		public static final int infrared_air_aeration_unstudy = 0x7f0200fa;
		public static final int infrared_air_aeration_unstudy_default = 0x7f0200fb;
		public static final int infrared_air_aeration_unstudy_focus = 0x7f0200fc;
		/**
		 * 红外空调回风未学习，点击时效果
		 */
		public static final int infrared_air_aeration_unstudy_pressed = 0x7f0200fd;
		/**
		 * 红外空调送风默认
		 */
		public static final int infrared_air_arefaction_default = 0x7f0200fe;
		/**
		 * 红外空调送风已经学习
		 */
		public static final int infrared_air_arefaction_studyed = 0x7f0200ff;
		public static final int infrared_air_arefaction_studyed_default = 0x7f020100;
		public static final int infrared_air_arefaction_studyed_focus = 0x7f020101;
		/**
		 * 红外空调送风已经学习，点击时效果
		 */
		public static final int infrared_air_arefaction_studyed_pressed = 0x7f020102;
		/**
		 * 红外空调送风未学习
		 */
		public static final int infrared_air_arefaction_unstudy = 0x7f020103;
		public static final int infrared_air_arefaction_unstudy_default = 0x7f020104;
		public static final int infrared_air_arefaction_unstudy_focus = 0x7f020105;
		/**
		 * 红外空调送风未学习，点击时效果
		 */
		public static final int infrared_air_arefaction_unstudy_pressed = 0x7f020106;
		/**
		 * 红外空调自动图标
		 */
		public static final int infrared_air_auto_icon = 0x7f020107;
		/**
		 * 红外空调组件背景,已学习状态
		 */
		public static final int infrared_air_bg_studyed = 0x7f020108;
		public static final int infrared_air_bg_studyed_default = 0x7f020109;
		public static final int infrared_air_bg_studyed_focus = 0x7f02010a;
		/**
		 * 红外空调组件背景，点击状态
		 */
		public static final int infrared_air_bg_studyed_pressed = 0x7f02010b;
		/**
		 * 红外空调组件背景,未学习状态
		 */
		public static final int infrared_air_bg_unstudy = 0x7f02010c;
		public static final int infrared_air_bg_unstudy_default = 0x7f02010d;
		public static final int infrared_air_bg_unstudy_focus = 0x7f02010e;
		/**
		 * 红外空调组件背景，点击
		 */
		public static final int infrared_air_bg_unstudy_pressed = 0x7f02010f;
		/**
		 * 红外空调大控制器内背景框
		 */
		public static final int infrared_air_big_bg = 0x7f020110;
		/**
		 * 红外空调按钮，已学习状态
		 */
		public static final int infrared_air_button_studyed = 0x7f020111;
		/**
		 * 红外空调按钮，已学习默认，未按下
		 */
		public static final int infrared_air_button_studyed_default = 0x7f020112;
		/**
		 * 红外空调已学习按钮按下
		 */
		public static final int infrared_air_button_studyed_pressed = 0x7f020113;
		/**
		 * 红外空调按钮未学习
		 */
		public static final int infrared_air_button_unstudy = 0x7f020114;
		public static final int infrared_air_button_unstudy_default = 0x7f020115;
		/**
		 * 红外空调按钮，未学习，按下
		 */
		public static final int infrared_air_button_unstudy_pressed = 0x7f020116;
		/**
		 * 红外空调时钟
		 */
		public static final int infrared_air_clock = 0x7f020117;
		/**
		 * 红外空调制冷按钮图标
		 */
		public static final int infrared_air_cold_icon = 0x7f020118;
		/**
		 * 红外空调确认按钮，已按下
		 */
		public static final int infrared_air_comfirm_pressed = 0x7f020119;
		/**
		 * 红外空调确认按钮
		 */
		public static final int infrared_air_confirm = 0x7f02011a;
		public static final int infrared_air_confirm_default = 0x7f02011b;
		/**
		 * 红外空调自动控制按钮
		 */
		public static final int infrared_air_control_auto = 0x7f02011c;
		public static final int infrared_air_control_auto_default = 0x7f02011d;
		public static final int infrared_air_control_auto_pressed = 0x7f02011e;
		/**
		 * 红外空调自动速度图标，默认状态
		 */
		public static final int infrared_air_control_auto_speed = 0x7f02011f;
		/**
		 * 红外空调自动速度图标，点击状态
		 */
		public static final int infrared_air_control_auto_speed_pressed = 0x7f020120;
		/**
		 * 红外空调制冷按钮
		 */
		public static final int infrared_air_control_cold = 0x7f020121;
		/**
		 * 红外空调制冷按钮，默认状态
		 */
		public static final int infrared_air_control_cold_default = 0x7f020122;
		/**
		 * 红外空调制冷按钮，点击状态
		 */
		public static final int infrared_air_control_cold_pressed = 0x7f020123;
		/**
		 * 红外空调回风图标
		 */
		public static final int infrared_air_control_direciton1 = 0x7f020124;
		/**
		 * 红外空调回风图标，默认状态
		 */
		public static final int infrared_air_control_direciton1_default = 0x7f020125;
		/**
		 * 红外空调回风图标，点击状态
		 */
		public static final int infrared_air_control_direciton1_pressed = 0x7f020126;
		/**
		 * 红外空调送风图标
		 */
		public static final int infrared_air_control_direciton2 = 0x7f020127;
		/**
		 * 红外空调送风图标，默认状态
		 */
		public static final int infrared_air_control_direciton2_default = 0x7f020128;
		/**
		 * 红外空调送风图标，点击状态
		 */
		public static final int infrared_air_control_direciton2_pressed = 0x7f020129;
		/**
		 * 红外空调屏幕分隔线
		 */
		public static final int infrared_air_control_dividing_line = 0x7f02012a;
		public static final int infrared_air_control_down_arrow = 0x7f02012b;
		/**
		 * 红外空调制热按钮
		 */
		public static final int infrared_air_control_heat = 0x7f02012c;
		/**
		 * 红外空调制热按钮，默认状态
		 */
		public static final int infrared_air_control_heat_default = 0x7f02012d;
		/**
		 * 红外空调制热按钮，点击时效果
		 */
		public static final int infrared_air_control_heat_pressed = 0x7f02012e;
		/**
		 * 红外空调自动角度
		 */
		public static final int infrared_air_control_round = 0x7f02012f;
		/**
		 * 红外空调自动角度，默认状态
		 */
		public static final int infrared_air_control_round_default = 0x7f020130;
		/**
		 * 红外空调自动角度，点击
		 */
		public static final int infrared_air_control_round_pressed = 0x7f020131;
		/**
		 * 红外空调风速图标
		 */
		public static final int infrared_air_control_speed1 = 0x7f020132;
		/**
		 * 红外空调风速图标，默认状态
		 */
		public static final int infrared_air_control_speed1_default = 0x7f020133;
		/**
		 * 红外空调风速图标，点击
		 */
		public static final int infrared_air_control_speed1_pressed = 0x7f020134;
		/**
		 * 红外空调风速图标
		 */
		public static final int infrared_air_control_speed2 = 0x7f020135;
		/**
		 * 红外空调风速图标，默认状态
		 */
		public static final int infrared_air_control_speed2_default = 0x7f020136;
		/**
		 * 红外空调风速图标，点击时效果
		 */
		public static final int infrared_air_control_speed2_pressed = 0x7f020137;
		/**
		 * 红外空调风速图标
		 */
		public static final int infrared_air_control_speed3 = 0x7f020138;
		public static final int infrared_air_control_speed3_default = 0x7f020139;
		/**
		 * 红外空调风速图标，点击
		 */
		public static final int infrared_air_control_speed3_pressed = 0x7f02013a;
		/**
		 * 红外空调除湿
		 */
		public static final int infrared_air_control_wet = 0x7f02013b;
		/**
		 * 红外空调除湿，默认状态
		 */
		public static final int infrared_air_control_wet_default = 0x7f02013c;
		/**
		 * 红外空调除湿，点击
		 */
		public static final int infrared_air_control_wet_pressed = 0x7f02013d;
		/**
		 * 红外空调回风图标
		 */
		public static final int infrared_air_direciton1_icon = 0x7f02013e;
		/**
		 * 红外空调送风图标
		 */
		public static final int infrared_air_direction2_icon = 0x7f02013f;
		/**
		 * 红外空调制热图标
		 */
		public static final int infrared_air_heat_icon = 0x7f020140;
		/**
		 * 红外空调制热按钮，已学习状态
		 */
		public static final int infrared_air_heating_studyed = 0x7f020141;
		/**
		 * 红外空调制热按钮，已学习，默认
		 */
		public static final int infrared_air_heating_studyed_default = 0x7f020142;
		/**
		 * 红外空调制热按钮，已学习，点击时效果
		 */
		public static final int infrared_air_heating_studyed_pressed = 0x7f020143;
		/**
		 * 红外空调制热按钮，未学习状态
		 */
		public static final int infrared_air_heating_unstudy = 0x7f020144;
		public static final int infrared_air_heating_unstudy_default = 0x7f020145;
		/**
		 * 红外空调制热按钮，未学习，点击时效果
		 */
		public static final int infrared_air_heating_unstudy_pressed = 0x7f020146;
		/**
		 * 红外空调关闭按钮，已学习
		 */
		public static final int infrared_air_off_studyed = 0x7f020147;
		public static final int infrared_air_off_studyed_default = 0x7f020148;
		/**
		 * 红外空调关闭按钮，已学习，点击时效果
		 */
		public static final int infrared_air_off_studyed_pressed = 0x7f020149;
		public static final int infrared_air_off_unstudy = 0x7f02014a;
		/**
		 * 红外空调关闭按钮，未学习
		 */
		public static final int infrared_air_off_unstudy_default = 0x7f02014b;
	}
}
