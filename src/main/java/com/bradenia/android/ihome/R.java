package com.bradenia.android.ihome;

public final class R {

	public static final class dimen {
		public static final int width5=2131296262;
		public static final int width6=2131296263;
		public static final int width7=2131296264;
		public static final int width8=2131296265;
		public static final int width9=2131296266;
		public final static int width42 = 2131296299;
		public final static int width43 = 2131296300;
		public final static int width44 = 2131296301;
		public final static int width45 = 2131296302;
		public final static int width46 = 2131296303;
		public final static int width47 = 2131296304;
		public final static int width48 = 2131296305;
		public final static int width49 = 2131296306;
		public final static int width50 = 2131296307;
		public final static int width51 = 2131296308;
		public final static int width52 = 2131296309;
		public final static int width53 = 2131296310;
		public final static int width54 = 2131296311;
		public final static int width55 = 2131296312;
		public final static int width56 = 2131296313;
		public final static int width57 = 2131296314;
		public final static int width58 = 2131296315;
		public final static int width59 = 2131296316;
		public final static int width60 = 2131296317;
		public final static int width61 = 2131296318;
		public final static int width62 = 2131296319;
		public final static int width63 = 2131296320;
		public final static int width64 = 2131296321;
		public final static int width65 = 2131296322;
		public final static int width66 = 2131296323;
		public final static int width67 = 2131296324;
		public final static int width68 = 2131296325;
		public final static int width69 = 2131296326;
		public final static int width70 = 2131296327;
		public final static int width71 = 2131296328;
		public final static int width72 = 2131296329;
		public final static int width73 = 2131296330;
		public final static int width74 = 2131296331;
		public final static int width75 = 2131296332;
		public final static int width76 = 2131296333;
		public final static int width77 = 2131296334;
		public final static int width78 = 2131296335;
		public final static int width79 = 2131296336;
		public final static int width80 = 2131296337;
		public final static int width81 = 2131296338;
		public final static int width82 = 2131296339;
		public final static int width83 = 2131296340;
		public final static int width84 = 2131296341;
		public final static int width85 = 2131296342;
		public final static int width86 = 2131296343;
		public final static int width87 = 2131296344;
		public final static int width88 = 2131296345;
		public final static int width89 = 2131296346;
		public final static int width90 = 2131296347;
		public final static int width91 = 2131296348;
		public final static int width411 = 2131296668;
		public final static int width412 = 2131296669;
		public final static int width413 = 2131296670;
		public final static int width414 = 2131296671;
		public final static int width415 = 2131296672;
		public final static int width416 = 2131296673;
		public final static int width417 = 2131296674;
		public final static int width418 = 2131296675;
		public final static int width419 = 2131296676;
		public final static int width420 = 2131296677;
		public final static int width421 = 2131296678;
		public final static int width422 = 2131296679;
		public final static int width423 = 2131296680;
		public final static int width424 = 2131296681;
		public final static int width425 = 2131296682;
		public final static int width426 = 2131296683;
		public final static int width427 = 2131296684;
		public final static int width428 = 2131296685;
		public final static int width429 = 2131296686;
		public final static int width430 = 2131296687;
		public final static int width431 = 2131296688;
		public final static int width432 = 2131296689;
		public final static int width433 = 2131296690;
		public final static int width434 = 2131296691;
		public final static int width435 = 2131296692;
		public final static int width436 = 2131296693;
		public final static int width437 = 2131296694;
		public final static int width438 = 2131296695;
		public final static int width439 = 2131296696;
		public final static int width440 = 2131296697;
		public final static int width441 = 2131296698;
		public final static int width442 = 2131296699;
		public final static int width443 = 2131296700;
		public final static int width444 = 2131296701;
		public final static int width445 = 2131296702;
		public final static int width446 = 2131296703;
		public final static int width447 = 2131296704;
		public final static int width448 = 2131296705;
		public final static int width449 = 2131296706;
		public final static int width450 = 2131296707;
		public final static int width451 = 2131296708;
		public final static int width452 = 2131296709;
		public final static int width453 = 2131296710;
		public final static int width454 = 2131296711;
		public final static int width455 = 2131296712;
		public final static int width456 = 2131296713;
		public final static int width457 = 2131296714;
		public final static int width458 = 2131296715;
		public final static int width459 = 2131296716;
		public final static int width460 = 2131296717;
		public final static int width461 = 2131296718;
		public final static int width462 = 2131296719;
		public final static int width463 = 2131296720;
		public final static int width464 = 2131296721;
		public final static int width465 = 2131296722;
		public final static int width466 = 2131296723;
		public final static int width467 = 2131296724;
		public final static int width468 = 2131296725;
		public final static int width469 = 2131296726;
		public final static int width470 = 2131296727;
		public final static int width471 = 2131296728;
		public final static int width472 = 2131296729;
		public final static int width473 = 2131296730;
		public final static int width474 = 2131296731;
		public final static int width475 = 2131296732;
		public final static int width476 = 2131296733;
		public final static int width477 = 2131296734;
		public final static int width478 = 2131296735;
		public final static int width479 = 2131296736;
		public final static int width480 = 2131296737;
		public final static int width481 = 2131296738;
		public final static int width482 = 2131296739;
		public final static int width483 = 2131296740;
		public final static int width484 = 2131296741;
		public final static int width485 = 2131296742;
		public final static int width486 = 2131296743;
		public final static int width487 = 2131296744;
		public final static int width488 = 2131296745;
		public final static int width489 = 2131296746;
		public final static int width490 = 2131296747;
		public final static int width491 = 2131296748;
		public final static int width492 = 2131296749;
		public final static int width493 = 2131296750;
		public final static int width494 = 2131296751;
		public final static int width495 = 2131296752;
		public final static int width496 = 2131296753;
		public final static int width497 = 2131296754;
		public final static int width498 = 2131296755;
		public final static int width499 = 2131296756;
		public final static int width500 = 2131296757;
		public final static int width501 = 2131296758;
		public final static int width502 = 2131296759;
		public final static int width503 = 2131296760;
		public final static int width504 = 2131296761;
		public final static int width505 = 2131296762;
		public final static int width506 = 2131296763;
		public final static int width507 = 2131296764;
		public final static int width508 = 2131296765;
		public final static int width509 = 2131296766;
		public final static int width510 = 2131296767;
		public final static int width511 = 2131296768;
		public final static int width512 = 2131296769;
		public final static int width513 = 2131296770;
		public final static int width514 = 2131296771;
		public final static int width515 = 2131296772;
		public final static int width516 = 2131296773;
		public final static int width517 = 2131296774;
		public final static int width518 = 2131296775;
		public final static int width519 = 2131296776;
		public final static int width520 = 2131296777;
		public final static int width521 = 2131296778;
		public final static int width522 = 2131296779;
		public final static int width523 = 2131296780;
		public final static int width524 = 2131296781;
		public final static int width525 = 2131296782;
		public final static int width526 = 2131296783;
		public final static int width527 = 2131296784;
		public final static int width528 = 2131296785;
		public final static int width529 = 2131296786;
		public final static int width530 = 2131296787;
		public final static int width531 = 2131296788;
		public final static int width532 = 2131296789;
		public final static int width533 = 2131296790;
		public final static int width534 = 2131296791;
		public final static int width535 = 2131296792;
		public final static int width536 = 2131296793;
		public final static int width537 = 2131296794;
		public final static int width538 = 2131296795;
		public final static int width539 = 2131296796;
		public final static int width540 = 2131296797;
		public final static int width541 = 2131296798;
		public final static int width542 = 2131296799;
		public final static int width543 = 2131296800;
		public final static int width544 = 2131296801;
		public final static int width545 = 2131296802;
		public final static int width546 = 2131296803;
		public final static int width547 = 2131296804;
		public final static int width548 = 2131296805;
		public final static int width549 = 2131296806;
		public final static int width550 = 2131296807;
		public final static int width551 = 2131296808;
		public final static int width552 = 2131296809;
		public final static int width553 = 2131296810;
		public final static int width554 = 2131296811;
		public final static int width555 = 2131296812;
		public final static int width556 = 2131296813;
		public final static int width557 = 2131296814;
		public final static int width558 = 2131296815;
		public final static int width559 = 2131296816;
		public final static int width560 = 2131296817;
		public final static int width561 = 2131296818;
		public final static int width562 = 2131296819;
		public final static int width563 = 2131296820;
		public final static int width564 = 2131296821;
		public final static int width565 = 2131296822;
		public final static int width566 = 2131296823;
		public final static int width567 = 2131296824;
		public final static int width568 = 2131296825;
		public final static int width569 = 2131296826;
		public final static int width570 = 2131296827;
		public final static int width571 = 2131296828;
		public final static int width572 = 2131296829;
		public final static int width573 = 2131296830;
		public final static int width574 = 2131296831;
		public final static int width575 = 2131296832;
		public final static int width576 = 2131296833;
		public final static int width577 = 2131296834;
		public final static int width578 = 2131296835;
		public final static int width579 = 2131296836;
		public final static int width580 = 2131296837;
		public final static int width581 = 2131296838;
		public final static int width582 = 2131296839;
		public final static int width583 = 2131296840;
		public final static int width584 = 2131296841;
		public final static int width585 = 2131296842;
		public final static int width586 = 2131296843;
		public final static int width587 = 2131296844;
		public final static int width588 = 2131296845;
		public final static int width589 = 2131296846;
		public final static int width590 = 2131296847;
		public final static int width591 = 2131296848;
		public final static int width592 = 2131296849;
		public final static int width593 = 2131296850;
		public final static int width594 = 2131296851;
		public final static int width595 = 2131296852;
		public final static int width596 = 2131296853;
		public final static int width597 = 2131296854;
		public final static int width598 = 2131296855;
		public final static int width599 = 2131296856;
		public final static int width600 = 2131296857;
		public final static int width601 = 2131296858;
		public final static int width602 = 2131296859;
		public final static int width603 = 2131296860;
		public final static int width604 = 2131296861;
		public final static int width605 = 2131296862;
		public final static int width606 = 2131296863;
		public final static int width607 = 2131296864;
		public final static int width608 = 2131296865;
		public final static int width609 = 2131296866;
		public final static int width610 = 2131296867;
		public final static int width611 = 2131296868;
		public final static int width612 = 2131296869;
		public final static int width613 = 2131296870;
		public final static int width614 = 2131296871;
		public final static int width615 = 2131296872;
		public final static int width616 = 2131296873;
		public final static int width617 = 2131296874;
		public final static int width618 = 2131296875;
		public final static int width619 = 2131296876;
		public final static int width620 = 2131296877;
		public final static int width621 = 2131296878;
		public final static int width622 = 2131296879;
		public final static int width623 = 2131296880;
		public final static int width624 = 2131296881;
		public final static int width625 = 2131296882;
		public final static int width626 = 2131296883;
		public final static int width627 = 2131296884;
		public final static int width628 = 2131296885;
		public final static int width629 = 2131296886;
		public final static int width630 = 2131296887;
		public final static int width631 = 2131296888;
		public final static int width632 = 2131296889;
		public final static int width633 = 2131296890;
		public final static int width634 = 2131296891;
		public final static int width635 = 2131296892;
		public final static int width636 = 2131296893;
		public final static int width637 = 2131296894;
		public final static int width638 = 2131296895;
		public final static int width639 = 2131296896;
		public final static int width640 = 2131296897;
		public final static int width641 = 2131296898;
		public final static int width642 = 2131296899;
		public final static int width643 = 2131296900;
		public final static int width644 = 2131296901;
		public final static int width645 = 2131296902;
		public final static int width646 = 2131296903;
		public final static int width647 = 2131296904;
		public final static int width648 = 2131296905;
		public final static int width649 = 2131296906;
		public final static int width650 = 2131296907;
		public final static int width651 = 2131296908;
		public final static int width652 = 2131296909;
		public final static int width653 = 2131296910;
		public final static int width654 = 2131296911;
		public final static int width655 = 2131296912;
		public final static int width656 = 2131296913;
		public final static int width657 = 2131296914;
		public final static int width658 = 2131296915;
		public final static int width659 = 2131296916;
		public final static int width660 = 2131296917;
		public final static int width661 = 2131296918;
		public final static int width662 = 2131296919;
		public final static int width663 = 2131296920;
		public final static int width664 = 2131296921;
		public final static int width665 = 2131296922;
		public final static int width666 = 2131296923;
		public final static int width667 = 2131296924;
		public final static int width668 = 2131296925;
		public final static int width669 = 2131296926;
		public final static int width670 = 2131296927;
		public final static int width671 = 2131296928;
		public final static int width672 = 2131296929;
		public final static int width673 = 2131296930;
		public final static int width674 = 2131296931;
		public final static int width675 = 2131296932;
		public final static int width676 = 2131296933;
		public final static int width677 = 2131296934;
		public final static int width678 = 2131296935;
		public final static int width679 = 2131296936;
		public final static int width680 = 2131296937;
		public final static int width681 = 2131296938;
		public final static int width682 = 2131296939;
		public final static int width683 = 2131296940;
		public final static int width684 = 2131296941;
		public final static int width685 = 2131296942;
		public final static int width686 = 2131296943;
		public final static int width687 = 2131296944;
		public final static int width688 = 2131296945;
		public final static int width689 = 2131296946;
		public final static int width690 = 2131296947;
		public final static int width691 = 2131296948;
		public final static int width692 = 2131296949;
		public final static int width693 = 2131296950;
		public final static int width694 = 2131296951;
		public final static int width695 = 2131296952;
		public final static int width696 = 2131296953;
		public final static int width697 = 2131296954;
		public final static int width698 = 2131296955;
		public final static int width699 = 2131296956;
		public final static int width700 = 2131296957;
		public final static int width701 = 2131296958;
		public final static int width702 = 2131296959;
		public final static int width703 = 2131296960;
		public final static int width704 = 2131296961;
		public final static int width705 = 2131296962;
		public final static int width706 = 2131296963;
		public final static int width707 = 2131296964;
		public final static int width708 = 2131296965;
		public final static int width709 = 2131296966;
		public final static int width710 = 2131296967;
		public final static int width711 = 2131296968;
		public final static int width712 = 2131296969;
		public final static int width713 = 2131296970;
		public final static int width714 = 2131296971;
		public final static int width715 = 2131296972;
		public final static int width716 = 2131296973;
		public final static int width717 = 2131296974;
		public final static int width718 = 2131296975;
		public final static int width719 = 2131296976;
		public final static int width720 = 2131296977;
		public final static int width721 = 2131296978;
		public final static int width722 = 2131296979;
		public final static int width723 = 2131296980;
		public final static int width724 = 2131296981;
		public final static int width725 = 2131296982;
		public final static int width726 = 2131296983;
		public final static int width727 = 2131296984;
		public final static int width728 = 2131296985;
		public final static int width729 = 2131296986;
		public final static int width730 = 2131296987;
		public final static int width731 = 2131296988;
		public final static int width732 = 2131296989;
		public final static int width733 = 2131296990;
		public final static int width734 = 2131296991;
		public final static int width735 = 2131296992;
		public final static int width736 = 2131296993;
		public final static int width737 = 2131296994;
		public final static int width738 = 2131296995;
		public final static int width739 = 2131296996;
		public final static int width740 = 2131296997;
		public final static int width741 = 2131296998;
		public final static int width742 = 2131296999;
		public final static int width743 = 2131297000;
		public final static int width744 = 2131297001;
		public final static int width745 = 2131297002;
		public final static int width746 = 2131297003;
		public final static int width747 = 2131297004;
		public final static int width748 = 2131297005;
		public final static int width749 = 2131297006;
		public final static int width750 = 2131297007;
		public final static int width751 = 2131297008;
		public final static int width752 = 2131297009;
		public final static int width753 = 2131297010;
		public final static int width754 = 2131297011;
		public final static int width755 = 2131297012;
		public final static int width756 = 2131297013;
		public final static int width757 = 2131297014;
		public final static int width758 = 2131297015;
		public final static int width759 = 2131297016;
		public final static int width760 = 2131297017;
		public final static int width761 = 2131297018;
		public final static int width762 = 2131297019;
		public final static int width763 = 2131297020;
		public final static int width764 = 2131297021;
		public final static int width765 = 2131297022;
		public final static int width766 = 2131297023;
		public final static int width767 = 2131297024;
		public final static int width768 = 2131297025;
		public final static int width769 = 2131297026;
		public final static int width770 = 2131297027;
		public final static int width771 = 2131297028;
		public final static int width772 = 2131297029;
		public final static int width773 = 2131297030;
		public final static int width774 = 2131297031;
		public final static int width775 = 2131297032;
		public final static int width776 = 2131297033;
		public final static int width777 = 2131297034;
		public final static int width778 = 2131297035;
		public final static int width779 = 2131297036;
		public final static int width780 = 2131297037;
		public final static int width781 = 2131297038;
		public final static int width782 = 2131297039;
		public final static int width783 = 2131297040;
		public final static int width784 = 2131297041;
		public final static int width785 = 2131297042;
		public final static int width786 = 2131297043;
		public final static int width787 = 2131297044;
		public final static int width788 = 2131297045;
		public final static int width789 = 2131297046;
		public final static int width790 = 2131297047;
		public final static int width791 = 2131297048;
		public final static int width792 = 2131297049;
		public final static int width793 = 2131297050;
		public final static int width794 = 2131297051;
		public final static int width795 = 2131297052;
		public final static int width796 = 2131297053;
		public final static int width797 = 2131297054;
		public final static int width798 = 2131297055;
		public final static int width799 = 2131297056;
		public final static int width800 = 2131297057;
		public final static int width801 = 2131297058;
		public final static int width802 = 2131297059;
		public final static int width803 = 2131297060;
		public final static int width804 = 2131297061;
		public final static int width805 = 2131297062;
		public final static int width806 = 2131297063;
		public final static int width807 = 2131297064;
		public final static int width808 = 2131297065;
		public final static int width809 = 2131297066;
		public final static int width810 = 2131297067;
		public final static int width811 = 2131297068;
		public final static int width812 = 2131297069;
		public final static int width813 = 2131297070;
		public final static int width814 = 2131297071;
		public final static int width815 = 2131297072;
		public final static int width816 = 2131297073;
		public final static int width817 = 2131297074;
		public final static int width818 = 2131297075;
		public final static int width819 = 2131297076;
		public final static int width820 = 2131297077;
		public final static int width821 = 2131297078;
		public final static int width822 = 2131297079;
		public final static int width823 = 2131297080;
		public final static int width824 = 2131297081;
		public final static int width825 = 2131297082;
		public final static int width826 = 2131297083;
		public final static int width827 = 2131297084;
		public final static int width828 = 2131297085;
		public final static int width829 = 2131297086;
		public final static int width830 = 2131297087;
		public final static int width831 = 2131297088;
		public final static int width832 = 2131297089;
		public final static int width833 = 2131297090;
		public final static int width834 = 2131297091;
		public final static int width835 = 2131297092;
		public final static int width836 = 2131297093;
		public final static int width837 = 2131297094;
		public final static int width838 = 2131297095;
		public final static int width839 = 2131297096;
		public final static int width840 = 2131297097;
		public final static int width841 = 2131297098;
		public final static int width842 = 2131297099;
		public final static int width843 = 2131297100;
		public final static int width844 = 2131297101;
		public final static int width845 = 2131297102;
		public final static int width846 = 2131297103;
		public final static int width847 = 2131297104;
		public final static int width848 = 2131297105;
		public final static int width849 = 2131297106;
		public final static int width850 = 2131297107;
		public final static int width851 = 2131297108;
		public final static int width852 = 2131297109;
		public final static int width853 = 2131297110;
		public final static int width854 = 2131297111;
		public final static int width855 = 2131297112;
		public final static int width856 = 2131297113;
		public final static int width857 = 2131297114;
		public final static int width858 = 2131297115;
		public final static int width859 = 2131297116;
		public final static int width860 = 2131297117;
		public final static int width861 = 2131297118;
		public final static int width862 = 2131297119;
		public final static int width863 = 2131297120;
		public final static int width864 = 2131297121;
		public final static int width865 = 2131297122;
		public final static int width866 = 2131297123;
		public final static int width867 = 2131297124;
		public final static int width868 = 2131297125;
		public final static int width869 = 2131297126;
		public final static int width870 = 2131297127;
		public final static int width871 = 2131297128;
		public final static int width872 = 2131297129;
		public final static int width873 = 2131297130;
		public final static int width874 = 2131297131;
		public final static int width875 = 2131297132;
		public final static int width876 = 2131297133;
		public final static int width877 = 2131297134;
		public final static int width878 = 2131297135;
		public final static int width879 = 2131297136;
		public final static int width880 = 2131297137;
		public final static int width881 = 2131297138;
		public final static int width882 = 2131297139;
		public final static int width883 = 2131297140;
		public final static int width884 = 2131297141;
		public final static int width885 = 2131297142;
		public final static int width886 = 2131297143;
		public final static int width887 = 2131297144;
		public final static int width888 = 2131297145;
		public final static int width889 = 2131297146;
		public final static int width890 = 2131297147;
		public final static int width891 = 2131297148;
		public final static int width892 = 2131297149;
		public final static int width893 = 2131297150;
		public final static int width894 = 2131297151;
		public final static int width895 = 2131297152;
		public final static int width896 = 2131297153;
		public final static int width897 = 2131297154;
		public final static int width898 = 2131297155;
		public final static int width899 = 2131297156;
		public final static int width900 = 2131297157;
		public final static int width901 = 2131297158;
		public final static int width902 = 2131297159;
		public final static int width903 = 2131297160;
		public final static int width904 = 2131297161;
		public final static int width905 = 2131297162;
		public final static int width906 = 2131297163;
		public final static int width907 = 2131297164;
		public final static int width908 = 2131297165;
		public final static int width909 = 2131297166;
		public final static int width910 = 2131297167;
		public final static int width911 = 2131297168;
		public final static int width912 = 2131297169;
		public final static int width913 = 2131297170;
		public final static int width914 = 2131297171;
		public final static int width915 = 2131297172;
		public final static int width916 = 2131297173;
		public final static int width917 = 2131297174;
		public final static int width918 = 2131297175;
		public final static int width919 = 2131297176;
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
        public static final int infrared_air_off_unstudy_pressed=0x7f02014c;
        public static final int infrared_air_on_studyed=0x7f02014d;
        public static final int infrared_air_on_studyed_default=0x7f02014e;
        public static final int infrared_air_on_studyed_pressed=0x7f02014f;
        public static final int infrared_air_on_unstudy=0x7f020150;
        public static final int infrared_air_on_unstudy_default=0x7f020151;
        public static final int infrared_air_on_unstudy_pressed=0x7f020152;
        public static final int infrared_air_refresh=0x7f020153;
        public static final int infrared_air_refresh_default=0x7f020154;
        public static final int infrared_air_refresh_pressed=0x7f020155;
        public static final int infrared_air_refrigeration_studyed=0x7f020156;
        public static final int infrared_air_refrigeration_studyed_default=0x7f020157;
        public static final int infrared_air_refrigeration_studyed_pressed=0x7f020158;
        public static final int infrared_air_refrigeration_unstudy=0x7f020159;
        public static final int infrared_air_refrigeration_unstudy_default=0x7f02015a;
        public static final int infrared_air_refrigeration_unstudy_pressed=0x7f02015b;
        public static final int infrared_air_round_icon=0x7f02015c;
        public static final int infrared_air_selete_temperature_bg=0x7f02015d;
        public static final int infrared_air_small_bg=0x7f02015e;
        public static final int infrared_air_speed=0x7f02015f;
        public static final int infrared_air_speed1_icon=0x7f020160;
        public static final int infrared_air_speed2_icon=0x7f020161;
        public static final int infrared_air_speed3_icon=0x7f020162;
        public static final int infrared_air_speed_studyed=0x7f020163;
        public static final int infrared_air_speed_studyed_default=0x7f020164;
        public static final int infrared_air_speed_studyed_pressed=0x7f020165;
        public static final int infrared_air_studyed=0x7f020166;
        public static final int infrared_air_studyed_default=0x7f020167;
        public static final int infrared_air_studyed_focus=0x7f020168;
        public static final int infrared_air_studyed_pressed=0x7f020169;
        public static final int infrared_air_switcher_bg=0x7f02016a;
        public static final int infrared_air_unstudy=0x7f02016b;
        public static final int infrared_air_unstudy_default=0x7f02016c;
        public static final int infrared_air_unstudy_focus=0x7f02016d;
        public static final int infrared_air_unstudy_pressed=0x7f02016e;
        public static final int infrared_air_wet_icon=0x7f02016f;
        public static final int infrared_close=0x7f020170;
        public static final int infrared_close_default=0x7f020171;
        public static final int infrared_close_focus=0x7f020172;
        public static final int infrared_close_pressed=0x7f020173;
        public static final int infrared_fan_bottom_studyed=0x7f020174;
        public static final int infrared_fan_bottom_studyed_default=0x7f020175;
        public static final int infrared_fan_bottom_studyed_default_focus=0x7f020176;
        public static final int infrared_fan_bottom_studyed_pressed=0x7f020177;
        public static final int infrared_fan_bottom_unstudy=0x7f020178;
        public static final int infrared_fan_bottom_unstudy_default=0x7f020179;
        public static final int infrared_fan_bottom_unstudy_default_focus=0x7f02017a;
        public static final int infrared_fan_bottom_unstudy_pressed=0x7f02017b;
        public static final int infrared_fan_left_studyed=0x7f02017c;
        public static final int infrared_fan_left_studyed_default=0x7f02017d;
        public static final int infrared_fan_left_studyed_default_focus=0x7f02017e;
        public static final int infrared_fan_left_studyed_pressed=0x7f02017f;
        public static final int infrared_fan_left_unstudy=0x7f020180;
        public static final int infrared_fan_left_unstudy_default=0x7f020181;
        public static final int infrared_fan_left_unstudy_default_focus=0x7f020182;
        public static final int infrared_fan_left_unstudy_pressed=0x7f020183;
        public static final int infrared_fan_power_studyed=0x7f020184;
        public static final int infrared_fan_power_studyed_default=0x7f020185;
        public static final int infrared_fan_power_studyed_default_focus=0x7f020186;
        public static final int infrared_fan_power_studyed_pressed=0x7f020187;
        public static final int infrared_fan_power_unstudy=0x7f020188;
        public static final int infrared_fan_power_unstudy_default=0x7f020189;
        public static final int infrared_fan_power_unstudy_default_focus=0x7f02018a;
        public static final int infrared_fan_power_unstudy_pressed=0x7f02018b;
        public static final int infrared_fan_right_studyed=0x7f02018c;
        public static final int infrared_fan_right_studyed_default=0x7f02018d;
        public static final int infrared_fan_right_studyed_default_focus=0x7f02018e;
        public static final int infrared_fan_right_studyed_pressed=0x7f02018f;
        public static final int infrared_fan_right_unstudy=0x7f020190;
        public static final int infrared_fan_right_unstudy_default=0x7f020191;
        public static final int infrared_fan_right_unstudy_default_focus=0x7f020192;
        public static final int infrared_fan_right_unstudy_pressed=0x7f020193;
        public static final int infrared_fan_top_studyed=0x7f020194;
        public static final int infrared_fan_top_studyed_default=0x7f020195;
        public static final int infrared_fan_top_studyed_default_focus=0x7f020196;
        public static final int infrared_fan_top_studyed_pressed=0x7f020197;
        public static final int infrared_fan_top_unstudy=0x7f020198;
        public static final int infrared_fan_top_unstudy_default=0x7f020199;
        public static final int infrared_fan_top_unstudy_default_focus=0x7f02019a;
        public static final int infrared_fan_top_unstudy_pressed=0x7f02019b;
        public static final int infrared_result_bg_sel=0x7f02019c;
        public static final int infrared_seletetype=0x7f02019d;
        public static final int infrared_seletetype_default=0x7f02019e;
        public static final int infrared_seletetype_default_focus=0x7f02019f;
        public static final int infrared_seletetype_pressed=0x7f0201a0;
        public static final int infrared_tv_back_studyed=0x7f0201a1;
        public static final int infrared_tv_back_studyed_default=0x7f0201a2;
        public static final int infrared_tv_back_studyed_default_focus=0x7f0201a3;
        public static final int infrared_tv_back_studyed_pressed=0x7f0201a4;
        public static final int infrared_tv_back_unstudy=0x7f0201a5;
        public static final int infrared_tv_back_unstudy_default=0x7f0201a6;
        public static final int infrared_tv_back_unstudy_default_focus=0x7f0201a7;
        public static final int infrared_tv_back_unstudy_pressed=0x7f0201a8;
        public static final int infrared_tv_home_studyed=0x7f0201a9;
        public static final int infrared_tv_home_studyed_default=0x7f0201aa;
        public static final int infrared_tv_home_studyed_default_focus=0x7f0201ab;
        public static final int infrared_tv_home_studyed_pressed=0x7f0201ac;
        public static final int infrared_tv_home_unstudy=0x7f0201ad;
        public static final int infrared_tv_home_unstudy_default=0x7f0201ae;
        public static final int infrared_tv_home_unstudy_default_focus=0x7f0201af;
        public static final int infrared_tv_home_unstudy_pressed=0x7f0201b0;
        public static final int infrared_tv_left_studyed=0x7f0201b1;
        public static final int infrared_tv_left_studyed_default=0x7f0201b2;
        public static final int infrared_tv_left_studyed_default_focus=0x7f0201b3;
        public static final int infrared_tv_left_studyed_pressed=0x7f0201b4;
        public static final int infrared_tv_left_unstudy=0x7f0201b5;
        public static final int infrared_tv_left_unstudy_default=0x7f0201b6;
        public static final int infrared_tv_left_unstudy_default_focus=0x7f0201b7;
        public static final int infrared_tv_left_unstudy_pressed=0x7f0201b8;
        public static final int infrared_tv_menu_studyed=0x7f0201b9;
        public static final int infrared_tv_menu_studyed_default=0x7f0201ba;
        public static final int infrared_tv_menu_studyed_default_focus=0x7f0201bb;
        public static final int infrared_tv_menu_studyed_pressed=0x7f0201bc;
        public static final int infrared_tv_menu_unstudy=0x7f0201bd;
        public static final int infrared_tv_menu_unstudy_default=0x7f0201be;
        public static final int infrared_tv_menu_unstudy_default_focus=0x7f0201bf;
        public static final int infrared_tv_menu_unstudy_pressed=0x7f0201c0;
        public static final int infrared_tv_minus_studyed=0x7f0201c1;
        public static final int infrared_tv_minus_studyed_default=0x7f0201c2;
        public static final int infrared_tv_minus_studyed_default_focus=0x7f0201c3;
        public static final int infrared_tv_minus_studyed_pressed=0x7f0201c4;
        public static final int infrared_tv_minus_unstudy=0x7f0201c5;
        public static final int infrared_tv_minus_unstudy_default=0x7f0201c6;
        public static final int infrared_tv_minus_unstudy_default_focus=0x7f0201c7;
        public static final int infrared_tv_minus_unstudy_pressed=0x7f0201c8;
        public static final int infrared_tv_ok_studyed=0x7f0201c9;
        public static final int infrared_tv_ok_studyed_default=0x7f0201ca;
        public static final int infrared_tv_ok_studyed_default_focus=0x7f0201cb;
        public static final int infrared_tv_ok_studyed_pressed=0x7f0201cc;
        public static final int infrared_tv_ok_unstudy=0x7f0201cd;
        public static final int infrared_tv_ok_unstudy_default=0x7f0201ce;
        public static final int infrared_tv_ok_unstudy_default_focus=0x7f0201cf;
        public static final int infrared_tv_ok_unstudy_pressed=0x7f0201d0;
        public static final int infrared_tv_plus_studyed=0x7f0201d1;
        public static final int infrared_tv_plus_studyed_default=0x7f0201d2;
        public static final int infrared_tv_plus_studyed_default_focus=0x7f0201d3;
        public static final int infrared_tv_plus_studyed_pressed=0x7f0201d4;
        public static final int infrared_tv_plus_unstudy=0x7f0201d5;
        public static final int infrared_tv_plus_unstudy_default=0x7f0201d6;
        public static final int infrared_tv_plus_unstudy_default_focus=0x7f0201d7;
        public static final int infrared_tv_plus_unstudy_pressed=0x7f0201d8;
        public static final int infrared_tv_power_studyed=0x7f0201d9;
        public static final int infrared_tv_power_studyed_default=0x7f0201da;
        public static final int infrared_tv_power_studyed_default_focus=0x7f0201db;
        public static final int infrared_tv_power_studyed_pressed=0x7f0201dc;
        public static final int infrared_tv_power_unstudy=0x7f0201dd;
        public static final int infrared_tv_power_unstudy_default=0x7f0201de;
        public static final int infrared_tv_power_unstudy_default_focus=0x7f0201df;
        public static final int infrared_tv_power_unstudy_pressed=0x7f0201e0;
        public static final int infrared_tv_preference_studyed=0x7f0201e1;
        public static final int infrared_tv_preference_studyed_default=0x7f0201e2;
        public static final int infrared_tv_preference_studyed_default_focus=0x7f0201e3;
        public static final int infrared_tv_preference_studyed_pressed=0x7f0201e4;
        public static final int infrared_tv_preference_unstudy=0x7f0201e5;
        public static final int infrared_tv_preference_unstudy_default=0x7f0201e6;
        public static final int infrared_tv_preference_unstudy_default_focus=0x7f0201e7;
        public static final int infrared_tv_preference_unstudy_pressed=0x7f0201e8;
        public static final int infrared_tv_right_studyed=0x7f0201e9;
        public static final int infrared_tv_right_studyed_default=0x7f0201ea;
        public static final int infrared_tv_right_studyed_default_focus=0x7f0201eb;
        public static final int infrared_tv_right_studyed_pressed=0x7f0201ec;
        public static final int infrared_tv_right_unstudy=0x7f0201ed;
        public static final int infrared_tv_right_unstudy_default=0x7f0201ee;
        public static final int infrared_tv_right_unstudy_default_focus=0x7f0201ef;
        public static final int infrared_tv_right_unstudy_pressed=0x7f0201f0;
        public static final int introduce1=0x7f0201f1;
        public static final int introduce2=0x7f0201f2;
        public static final int introduce3=0x7f0201f3;
        public static final int jump3=0x7f0201f4;
        public static final int jump3default=0x7f0201f5;
        public static final int jump3pressed=0x7f0201f6;
        public static final int launcher_icon=0x7f0201f7;
        public static final int lcd_con_close_all=0x7f0201f8;
        public static final int lcd_configure_icon_item_bg=0x7f0201f9;
        public static final int lcd_dev_checked=0x7f0201fa;
        public static final int lcd_dev_unchecked=0x7f0201fb;
        public static final int lcd_device_check=0x7f0201fc;
        public static final int lcd_device_check_press=0x7f0201fd;
        public static final int lcd_device_no_check=0x7f0201fe;
        public static final int lcd_device_no_check_press=0x7f0201ff;
        public static final int lcd_editview_bg=0x7f020200;
        public static final int lcd_exlist_bottom=0x7f020201;
        public static final int lcd_exlist_right=0x7f020202;
        public static final int lcd_first_circle=0x7f020203;
        public static final int lcd_first_circle_press=0x7f020204;
        public static final int lcd_first_circle_sel=0x7f020205;
        public static final int lcd_first_triangle=0x7f020206;
        public static final int lcd_gesture_blue_left=0x7f020207;
        public static final int lcd_gesture_blue_left_press=0x7f020208;
        public static final int lcd_gesture_blue_right=0x7f020209;
        public static final int lcd_gesture_blue_right_press=0x7f02020a;
        public static final int lcd_gesture_checked=0x7f02020b;
        public static final int lcd_gesture_left_sel=0x7f02020c;
        public static final int lcd_gesture_orange_click=0x7f02020d;
        public static final int lcd_gesture_right_sel=0x7f02020e;
        public static final int lcd_gesture_white_left=0x7f02020f;
        public static final int lcd_gesture_white_left_press=0x7f020210;
        public static final int lcd_gesture_white_left_sel=0x7f020211;
        public static final int lcd_gesture_white_right=0x7f020212;
        public static final int lcd_gesture_white_right_press=0x7f020213;
        public static final int lcd_gesture_white_right_sel=0x7f020214;
        public static final int lcd_icon_0_70=0x7f020215;
        public static final int lcd_icon_0_green=0x7f020216;
        public static final int lcd_icon_0_white=0x7f020217;
        public static final int lcd_icon_10_70=0x7f020218;
        public static final int lcd_icon_10_green=0x7f020219;
        public static final int lcd_icon_10_white=0x7f02021a;
        public static final int lcd_icon_11_70=0x7f02021b;
        public static final int lcd_icon_11_green=0x7f02021c;
        public static final int lcd_icon_11_white=0x7f02021d;
        public static final int lcd_icon_12_70=0x7f02021e;
        public static final int lcd_icon_12_green=0x7f02021f;
        public static final int lcd_icon_12_white=0x7f020220;
        public static final int lcd_icon_13_70=0x7f020221;
        public static final int lcd_icon_13_green=0x7f020222;
        public static final int lcd_icon_13_white=0x7f020223;
        public static final int lcd_icon_14_70=0x7f020224;
        public static final int lcd_icon_14_green=0x7f020225;
        public static final int lcd_icon_14_white=0x7f020226;
        public static final int lcd_icon_1_70=0x7f020227;
        public static final int lcd_icon_1_green=0x7f020228;
        public static final int lcd_icon_1_white=0x7f020229;
        public static final int lcd_icon_2_70=0x7f02022a;
        public static final int lcd_icon_2_green=0x7f02022b;
        public static final int lcd_icon_2_white=0x7f02022c;
        public static final int lcd_icon_3_70=0x7f02022d;
        public static final int lcd_icon_3_green=0x7f02022e;
        public static final int lcd_icon_3_white=0x7f02022f;
        public static final int lcd_icon_4_70=0x7f020230;
        public static final int lcd_icon_4_green=0x7f020231;
        public static final int lcd_icon_4_white=0x7f020232;
        public static final int lcd_icon_5_70=0x7f020233;
        public static final int lcd_icon_5_green=0x7f020234;
        public static final int lcd_icon_5_white=0x7f020235;
        public static final int lcd_icon_6_70=0x7f020236;
        public static final int lcd_icon_6_green=0x7f020237;
        public static final int lcd_icon_6_white=0x7f020238;
        public static final int lcd_icon_7_70=0x7f020239;
        public static final int lcd_icon_7_green=0x7f02023a;
        public static final int lcd_icon_7_white=0x7f02023b;
        public static final int lcd_icon_8_70=0x7f02023c;
        public static final int lcd_icon_8_green=0x7f02023d;
        public static final int lcd_icon_8_white=0x7f02023e;
        public static final int lcd_icon_9_70=0x7f02023f;
        public static final int lcd_icon_9_green=0x7f020240;
        public static final int lcd_icon_9_white=0x7f020241;
        public static final int lcd_light_icon=0x7f020242;
        public static final int lcd_light_icon_little=0x7f020243;
        public static final int lcd_second_circle=0x7f020244;
        public static final int lcd_second_circle_press=0x7f020245;
        public static final int lcd_second_circle_sel=0x7f020246;
        public static final int lcd_second_triangle=0x7f020247;
        public static final int lcd_titile=0x7f020248;
        public static final int left_btnbg_cor_selector=0x7f020249;
        public static final int left_check_bg_sel=0x7f02024a;
        public static final int left_yellow=0x7f02024b;
        public static final int left_yellow_check=0x7f02024c;
        public static final int left_yellow_check_focus=0x7f02024d;
        public static final int left_yellow_focus=0x7f02024e;
        public static final int lightblue_withcor_left_shap=0x7f02024f;
        public static final int lightblue_withcor_left_shap_press=0x7f020250;
        public static final int lightblue_withcor_right_shap=0x7f020251;
        public static final int lightblue_withcor_right_shap_press=0x7f020252;
        public static final int line=0x7f020253;
        public static final int list_expanded=0x7f020254;
        public static final int list_unexpanded=0x7f020255;
        public static final int login_backgroud=0x7f020256;
        public static final int login_backgroud_old=0x7f020257;
        public static final int login_btn=0x7f020258;
        public static final int login_btn_press=0x7f020259;
        public static final int login_checkbox=0x7f02025a;
        public static final int login_checkbox_checked=0x7f02025b;
        public static final int login_edittext_bg=0x7f02025c;
        public static final int login_logo=0x7f02025d;
        public static final int login_logo1=0x7f02025e;
        public static final int login_logo_background=0x7f02025f;
        public static final int login_logo_old=0x7f020260;
        public static final int login_password=0x7f020261;
        public static final int login_user=0x7f020262;
        public static final int loginbtn_sel=0x7f020263;
        public static final int main_backgroud=0x7f020264;
        public static final int main_logo=0x7f020265;
        public static final int name_edit_bg=0x7f020266;
        public static final int new_bg=0x7f020267;
        public static final int notes_long=0x7f020268;
        public static final int one_device_check_click_sel=0x7f020269;
        public static final int one_scen_icon_sel=0x7f02026a;
        public static final int play=0x7f02026b;
        public static final int play_image_bg=0x7f02026c;
        public static final int play_small=0x7f02026d;
        public static final int plugin_bodyinfrad_gray_shape=0x7f02026e;
        public static final int plugin_bodyinfrad_isset_btn=0x7f02026f;
        public static final int plugin_bodyinfrad_unset_btn=0x7f020270;
        public static final int plugin_bodyinfrared_blue_left=0x7f020271;
        public static final int plugin_bodyinfrared_blue_left_press=0x7f020272;
        public static final int plugin_bodyinfrared_blue_left_sel=0x7f020273;
        public static final int plugin_bodyinfrared_blue_right=0x7f020274;
        public static final int plugin_bodyinfrared_blue_right_press=0x7f020275;
        public static final int plugin_bodyinfrared_clock=0x7f020276;
        public static final int plugin_bodyinfrared_light=0x7f020277;
        public static final int plugin_bodyinfrared_red_left=0x7f020278;
        public static final int plugin_bodyinfrared_red_left_press=0x7f020279;
        public static final int plugin_bodyinfrared_red_right=0x7f02027a;
        public static final int plugin_bodyinfrared_red_right_press=0x7f02027b;
        public static final int plugin_bodyinfrares_blue_right_sel=0x7f02027c;
        public static final int plugin_bodyinfrares_red_left_sel=0x7f02027d;
        public static final int plugin_bodyinfrares_red_right_sel=0x7f02027e;
        public static final int plugin_cancel=0x7f02027f;
        public static final int plugin_cancel_press=0x7f020280;
        public static final int plugin_cancel_sel=0x7f020281;
        public static final int plugin_color_position_selector=0x7f020282;
        public static final int plugin_colorlight_bg=0x7f020283;
        public static final int plugin_colorlight_default=0x7f020284;
        public static final int plugin_colorlight_img=0x7f020285;
        public static final int plugin_colorlight_press=0x7f020286;
        public static final int plugin_colorlight_press2=0x7f020287;
        public static final int plugin_curtain_off_gray=0x7f020288;
        public static final int plugin_curtain_off_gray_focus=0x7f020289;
        public static final int plugin_curtain_off_gray_press=0x7f02028a;
        public static final int plugin_curtain_off_gray_sel=0x7f02028b;
        public static final int plugin_curtain_off_orange=0x7f02028c;
        public static final int plugin_curtain_off_orange_focus=0x7f02028d;
        public static final int plugin_curtain_off_orange_press=0x7f02028e;
        public static final int plugin_curtain_off_orange_sel=0x7f02028f;
        public static final int plugin_curtain_on_gray=0x7f020290;
        public static final int plugin_curtain_on_gray_focus=0x7f020291;
        public static final int plugin_curtain_on_gray_press=0x7f020292;
        public static final int plugin_curtain_on_gray_sel=0x7f020293;
        public static final int plugin_curtain_on_orange=0x7f020294;
        public static final int plugin_curtain_on_orange_focus=0x7f020295;
        public static final int plugin_curtain_on_orange_press=0x7f020296;
        public static final int plugin_curtain_on_orange_sel=0x7f020297;
        public static final int plugin_gray=0x7f020298;
        public static final int plugin_gray_focus=0x7f020299;
        public static final int plugin_gray_press=0x7f02029a;
        public static final int plugin_gray_sel=0x7f02029b;
        public static final int plugin_lcd_blue_shape=0x7f02029c;
        public static final int plugin_lcd_blue_shape_press=0x7f02029d;
        public static final int plugin_lcd_blue_shape_sel=0x7f02029e;
        public static final int plugin_lcd_gesture_gray=0x7f02029f;
        public static final int plugin_lcd_green_shape=0x7f0202a0;
        public static final int plugin_lcd_green_shape_press=0x7f0202a1;
        public static final int plugin_lcd_green_shape_sel=0x7f0202a2;
        public static final int plugin_lcd_lightblue_shape=0x7f0202a3;
        public static final int plugin_lcd_lightblue_shape_press=0x7f0202a4;
        public static final int plugin_lcd_lightblue_shape_sel=0x7f0202a5;
        public static final int plugin_lcd_lightgreen_shape=0x7f0202a6;
        public static final int plugin_lcd_lightgreen_shape_press=0x7f0202a7;
        public static final int plugin_lcd_lightgreen_shape_sel=0x7f0202a8;
        public static final int plugin_lcd_lilac_shape=0x7f0202a9;
        public static final int plugin_lcd_lilac_shape_press=0x7f0202aa;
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
		public static final int pop_cursor = 0x7f0202d8;
		public static final int pop_delete = 0x7f0202d9;
		public static final int pop_delete_press = 0x7f0202da;
		public static final int pop_delete_selector = 0x7f0202db;
		public static final int pop_edit = 0x7f0202dc;
		public static final int pop_edit_press = 0x7f0202dd;
		public static final int pop_edit_selector = 0x7f0202de;
		public static final int popthreeagle = 0x7f0202df;
		public static final int popwindow_bottom_selector = 0x7f0202e0;
		public static final int popwindow_bottom_shap = 0x7f0202e1;
		public static final int popwindow_bottom_shap_press = 0x7f0202e2;
		public static final int popwindow_mid_selector = 0x7f0202e3;
		public static final int popwindow_mid_shap = 0x7f0202e4;
		public static final int popwindow_mid_shap_press = 0x7f0202e5;
		public static final int popwindow_top_selector = 0x7f0202e6;
		public static final int popwindow_top_shap = 0x7f0202e7;
		public static final int popwindow_top_shap_press = 0x7f0202e8;
		public static final int power_bg_shape_tv = 0x7f0202e9;
		public static final int progress_vertical = 0x7f0202ea;
		public static final int psw_reset_click_sel = 0x7f0202eb;
		public static final int qrcode_word = 0x7f0202ec;
		public static final int radio_checked = 0x7f0202ed;
		public static final int radio_checked_focus = 0x7f0202ee;
		public static final int radio_checked_focused = 0x7f0202ef;
		public static final int radio_defult = 0x7f0202f0;
		public static final int radio_defult_focus = 0x7f0202f1;
		public static final int radio_focused_tv = 0x7f0202f2;
		public static final int refresh = 0x7f0202f3;
		public static final int refresh_default = 0x7f0202f4;
		public static final int refresh_focus = 0x7f0202f5;
		public static final int right_btnbg_cor_selector = 0x7f0202f6;
		public static final int right_check_bg_sel = 0x7f0202f7;
		public static final int right_triangle = 0x7f0202f8;
		public static final int right_yellow = 0x7f0202f9;
		public static final int right_yellow_check_focus = 0x7f0202fa;
		public static final int right_yellow_chexked = 0x7f0202fb;
		public static final int right_yellow_focus = 0x7f0202fc;
		public static final int room_actionbar = 0x7f0202fd;
		public static final int room_add = 0x7f0202fe;
		public static final int room_bg_pressed = 0x7f0202ff;
		public static final int room_bg_seletor = 0x7f020300;
		public static final int room_change_icon = 0x7f020301;
		public static final int room_change_icon_dividingline = 0x7f020302;
		public static final int room_choose_bg = 0x7f020303;
		public static final int room_default = 0x7f020304;
		public static final int room_default_icon = 0x7f020305;
		public static final int room_default_icon1 = 0x7f020306;
		public static final int room_default_icon2 = 0x7f020307;
		public static final int room_default_icon3 = 0x7f020308;
		public static final int room_default_icon4 = 0x7f020309;
		public static final int room_default_icon5 = 0x7f02030a;
		public static final int room_default_icon6 = 0x7f02030b;
		public static final int room_default_icon7 = 0x7f02030c;
		public static final int room_default_icon8 = 0x7f02030d;
		public static final int room_default_icon9 = 0x7f02030e;
		public static final int room_del_confirm_bg = 0x7f02030f;
		public static final int room_delete = 0x7f020310;
		public static final int room_delete_default = 0x7f020311;
		public static final int room_delete_pressed = 0x7f020312;
		public static final int room_detail = 0x7f020313;
		public static final int room_dialog_cancle = 0x7f020314;
		public static final int room_dialog_cancle_default = 0x7f020315;
		public static final int room_dialog_cancle_pressed = 0x7f020316;
		public static final int room_dialog_confirm = 0x7f020317;
		public static final int room_dialog_confirm_default = 0x7f020318;
		public static final int room_dialog_confirm_pressed = 0x7f020319;
		public static final int room_dialog_dividingline = 0x7f02031a;
		public static final int room_edit = 0x7f02031b;
		public static final int room_edit_default = 0x7f02031c;
		public static final int room_edit_pressed = 0x7f02031d;
		public static final int room_edittext_bg = 0x7f02031e;
		public static final int room_gallerylayout = 0x7f02031f;
		public static final int room_gallerylayout_default = 0x7f020320;
		public static final int room_gallerylayout_pressed = 0x7f020321;
		public static final int room_gridlayout = 0x7f020322;
		public static final int room_gridlayout_default = 0x7f020323;
		public static final int room_gridlayout_pressed = 0x7f020324;
		public static final int room_light = 0x7f020325;
		public static final int room_menu = 0x7f020326;
		public static final int room_menu_default = 0x7f020327;
		public static final int room_menu_pressed = 0x7f020328;
		public static final int room_price = 0x7f020329;
		public static final int room_right_triangle_default = 0x7f02032a;
		public static final int room_right_triangle_pressed = 0x7f02032b;
		public static final int room_slip_btn = 0x7f02032c;
		public static final int room_slip_off_bg = 0x7f02032d;
		public static final int room_slip_on_bg = 0x7f02032e;
		public static final int room_spinn_bg = 0x7f02032f;
		public static final int room_triangel = 0x7f020330;
		public static final int room_triangle_press = 0x7f020331;
		public static final int room_triangle_sel = 0x7f020332;
		public static final int scan = 0x7f020333;
		public static final int scan_qcode = 0x7f020334;
		public static final int scan_qcode_change_selector = 0x7f020335;
		public static final int scan_qcode_press = 0x7f020336;
		public static final int scan_qcode_selector = 0x7f020337;
		public static final int scen_icon_bg = 0x7f020338;
		public static final int scen_icon_bg_press = 0x7f020339;
		public static final int scenario_add = 0x7f02033a;
		public static final int scenario_add_press = 0x7f02033b;
		public static final int scenario_bg_selector_tv = 0x7f02033c;
		public static final int scenario_icon_allopen = 0x7f02033d;
		public static final int scenario_icon_defult = 0x7f02033e;
		public static final int scenario_icon_discuss = 0x7f02033f;
		public static final int scenario_icon_game = 0x7f020340;
		public static final int scenario_icon_inhome = 0x7f020341;
		public static final int scenario_icon_outhome = 0x7f020342;
		public static final int scenario_icon_play = 0x7f020343;
		public static final int scenario_icon_power = 0x7f020344;
		public static final int scenario_icon_work = 0x7f020345;
		public static final int scenario_up_arrow = 0x7f020346;
		public static final int scenario_word = 0x7f020347;
		public static final int search = 0x7f020348;
		public static final int search_dev = 0x7f020349;
		public static final int search_dev_press = 0x7f02034a;
		public static final int security_bodyinfrared_icon = 0x7f02034b;
		public static final int security_bodyinfrared_title = 0x7f02034c;
		public static final int security_bodyinfraredset_title = 0x7f02034d;
		public static final int security_camero_title = 0x7f02034e;
		public static final int security_cameroset_title = 0x7f02034f;
		public static final int security_cloud_title = 0x7f020350;
		public static final int security_history_icon = 0x7f020351;
		public static final int security_history_title = 0x7f020352;
		public static final int security_setcamero_title = 0x7f020353;
		public static final int security_smoke_icon = 0x7f020354;
		public static final int security_smoke_title = 0x7f020355;
		public static final int security_video_icon = 0x7f020356;
		public static final int security_wanging_selector_tv = 0x7f020357;
		public static final int security_word_tv = 0x7f020358;
		public static final int set_about = 0x7f020359;
		public static final int set_about_old = 0x7f02035a;
		public static final int set_device = 0x7f02035b;
		public static final int set_feedback = 0x7f02035c;
		public static final int set_messagestorer = 0x7f02035d;
		public static final int set_quit_selector = 0x7f02035e;
		public static final int set_quitbg_default = 0x7f02035f;
		public static final int set_quitbg_press = 0x7f020360;
		public static final int set_safe = 0x7f020361;
		public static final int shadow = 0x7f020362;
		public static final int shadow1 = 0x7f020363;
		public static final int share_via_barcode = 0x7f020364;
		public static final int shopper_icon = 0x7f020365;
		public static final int show_buy_qrcode = 0x7f020366;
		public static final int showbuy_button_tv = 0x7f020367;
		public static final int showbuybutton = 0x7f020368;
		public static final int showbuybuttonbuy = 0x7f020369;
		public static final int showcamaro_button_tv = 0x7f02036a;
		public static final int showhome_button_tv = 0x7f02036b;
		public static final int showtv_button_tv = 0x7f02036c;
		public static final int showwifi_button_tv = 0x7f02036d;
		public static final int slide = 0x7f02036e;
		public static final int slide_press = 0x7f02036f;
		public static final int slide_selector = 0x7f020370;
		public static final int sliding_control = 0x7f020371;
		public static final int sliding_control_default = 0x7f020372;
		public static final int sliding_control_seleted = 0x7f020373;
		public static final int sliding_dividingline = 0x7f020374;
		public static final int sliding_ecommunity = 0x7f020375;
		public static final int sliding_ecommunity_default = 0x7f020376;
		public static final int sliding_ecommunity_seleted = 0x7f020377;
		public static final int sliding_ehome = 0x7f020378;
		public static final int sliding_ehome_default = 0x7f020379;
		public static final int sliding_ehome_seleted = 0x7f02037a;
		public static final int sliding_energy = 0x7f02037b;
		public static final int sliding_energy_default = 0x7f02037c;
		public static final int sliding_energy_seleted = 0x7f02037d;
		public static final int sliding_home = 0x7f02037e;
		public static final int sliding_home_default = 0x7f02037f;
		public static final int sliding_home_seleted = 0x7f020380;
		public static final int sliding_internet = 0x7f020381;
		public static final int sliding_internet_default = 0x7f020382;
		public static final int sliding_internet_seleted = 0x7f020383;
		public static final int sliding_scenario = 0x7f020384;
		public static final int sliding_scenario_default = 0x7f020385;
		public static final int sliding_scenario_seleted = 0x7f020386;
		public static final int sliding_security = 0x7f020387;
		public static final int sliding_security_default = 0x7f020388;
		public static final int sliding_security_seleted = 0x7f020389;
		public static final int sliding_setting = 0x7f02038a;
		public static final int sliding_setting_default = 0x7f02038b;
		public static final int sliding_setting_seleted = 0x7f02038c;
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
		public static final int spinner_item_sel = 0x7f0203e1;
		public static final int start_scan = 0x7f0203e2;
		public static final int start_scan_press = 0x7f0203e3;
		public static final int switchconfigure_device_checked = 0x7f0203e4;
		public static final int switchconfigure_device_nocheck = 0x7f0203e5;
		public static final int test = 0x7f0203e6;
		public static final int testcicle = 0x7f0203e7;
		public static final int threeagle = 0x7f0203e8;
		public static final int title = 0x7f0203e9;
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
		public static final int tv_about_us = 0x7f0203f6;
		public static final int tv_add_room_bg_1 = 0x7f0203f7;
		public static final int tv_add_room_bg_2 = 0x7f0203f8;
		public static final int tv_add_room_bg_3 = 0x7f0203f9;
		public static final int tv_add_room_left_arrow = 0x7f0203fa;
		public static final int tv_add_room_right_arrow = 0x7f0203fb;
		public static final int tv_btn_addroom_confirm_bg_selector = 0x7f0203fc;
		public static final int tv_btn_devman_bg_selector = 0x7f0203fd;
		public static final int tv_btn_ele_bg_selector = 0x7f0203fe;
		public static final int tv_dev_item_bg_selector = 0x7f0203ff;
		public static final int tv_dev_man_adddev_selector = 0x7f020400;
		public static final int tv_dev_man_addroom_selector = 0x7f020401;
		public static final int tv_dev_man_configdev_selector = 0x7f020402;
		public static final int tv_dev_man_spinner_item_selector = 0x7f020403;
		public static final int tv_dev_man_spinner_selector = 0x7f020404;
		public static final int tv_devman_add_dev_default = 0x7f020405;
		public static final int tv_devman_add_dev_focus = 0x7f020406;
		public static final int tv_devman_add_room_default = 0x7f020407;
		public static final int tv_devman_add_room_focus = 0x7f020408;
		public static final int tv_devman_config_device_default = 0x7f020409;
		public static final int tv_devman_config_device_focus = 0x7f02040a;
		public static final int tv_dlg_bg = 0x7f02040b;
		public static final int tv_dlg_btn_default = 0x7f02040c;
		public static final int tv_dlg_btn_focus = 0x7f02040d;
		public static final int tv_dlg_cancel_default = 0x7f02040e;
		public static final int tv_dlg_cancel_focus = 0x7f02040f;
		public static final int tv_dlg_confirm_default = 0x7f020410;
		public static final int tv_dlg_confirm_focus = 0x7f020411;
		public static final int tv_edit_bg_selector = 0x7f020412;
		public static final int tv_elect_protect_delete_selector = 0x7f020413;
		public static final int tv_float_win_listitem_selector = 0x7f020414;
		public static final int tv_home_bg = 0x7f020415;
		public static final int tv_home_control_selector = 0x7f020416;
		public static final int tv_home_scenario_selector = 0x7f020417;
		public static final int tv_home_settings_selector = 0x7f020418;
		public static final int tv_home_show_selector = 0x7f020419;
		public static final int tv_home_video_selector = 0x7f02041a;
		public static final int tv_listroom_itembg_selector = 0x7f02041b;
		public static final int tv_main_background = 0x7f02041c;
		public static final int tv_radius_green_bg = 0x7f02041d;
		public static final int tv_radius_red_bg = 0x7f02041e;
		public static final int tv_room_edit_bg_selector = 0x7f02041f;
		public static final int tv_room_item_bg_selector = 0x7f020420;
		public static final int tv_select_room_icon = 0x7f020421;
		public static final int tv_settings_aboutus_selector = 0x7f020422;
		public static final int tv_settings_background = 0x7f020423;
		public static final int tv_settings_changepwd_selector = 0x7f020424;
		public static final int tv_settings_update_selector = 0x7f020425;
		public static final int tv_settings_usehelp_selector = 0x7f020426;
		public static final int tv_use_help0 = 0x7f020427;
		public static final int tv_use_help1 = 0x7f020428;
		public static final int tv_use_help2 = 0x7f020429;
		public static final int tv_use_help3 = 0x7f02042a;
		public static final int tv_use_help4 = 0x7f02042b;
		public static final int tv_use_help5 = 0x7f02042c;
		public static final int tv_use_help6 = 0x7f02042d;
		public static final int tv_use_help7 = 0x7f02042e;
		public static final int tv_white_left_arrow = 0x7f02042f;
		public static final int tv_white_right_arrow = 0x7f020430;
		public static final int tvicon_aboutus_default = 0x7f020431;
		public static final int tvicon_aboutus_focus = 0x7f020432;
		public static final int tvicon_add_dev_text1 = 0x7f020433;
		public static final int tvicon_add_dev_text2 = 0x7f020434;
		public static final int tvicon_add_room_select_icon = 0x7f020435;
		public static final int tvicon_addroom_room_icon_default = 0x7f020436;
		public static final int tvicon_addroom_room_icon_focus = 0x7f020437;
		public static final int tvicon_btn_addroom_confirm_focus = 0x7f020438;
		public static final int tvicon_btn_devman_default = 0x7f020439;
		public static final int tvicon_btn_devman_focus = 0x7f02043a;
	}

	public static final class id {
    public static final int target_temperature = 0x7f0a03bb;
    public static final int temp_message = 0x7f0a00fd;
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
    public static final int text1 = 0x7f0a03cd;
    public static final int text2 = 0x7f0a03ce;
    public static final int text3 = 0x7f0a03cf;
    public static final int textView = 0x7f0a00a0;
    public static final int textView1 = 0x7f0a0082;
    public static final int textView2 = 0x7f0a00b2;
    public static final int textView3 = 0x7f0a00bc;
    public static final int textView5 = 0x7f0a00bd;
    public static final int textView6 = 0x7f0a00d1;
    public static final int text_content1 = 0x7f0a0022;
    public static final int text_content10 = 0x7f0a002b;
    public static final int text_content11 = 0x7f0a002c;
    public static final int text_content12 = 0x7f0a002d;
    public static final int text_content13 = 0x7f0a002e;
    public static final int text_content14 = 0x7f0a002f;
    public static final int text_content15 = 0x7f0a0030;
    public static final int text_content16 = 0x7f0a0031;
    public static final int text_content17 = 0x7f0a0032;
    public static final int text_content18 = 0x7f0a0033;
    public static final int text_content2 = 0x7f0a0023;
    public static final int text_content3 = 0x7f0a0024;
    public static final int text_content4 = 0x7f0a0025;
    public static final int text_content5 = 0x7f0a0026;
    public static final int text_content6 = 0x7f0a0027;
    public static final int text_content7 = 0x7f0a0028;
    public static final int text_content8 = 0x7f0a0029;
    public static final int text_content9 = 0x7f0a002a;
    public static final int text_dev_name = 0x7f0a0264;
    public static final int text_device_name = 0x7f0a0149;
    public static final int text_dlg_title = 0x7f0a025a;
    public static final int text_gateway_id = 0x7f0a005c;
    public static final int text_loading = 0x7f0a0267;
    public static final int text_name = 0x7f0a0257;
    public static final int text_password_btn = 0x7f0a01d7;
    public static final int text_room_name = 0x7f0a014e;
    public static final int text_scene_name = 0x7f0a026a;
    public static final int text_scenedlg_title1 = 0x7f0a0265;
    public static final int text_title = 0x7f0a0262;
    public static final int textname = 0x7f0a00c7;
    public static final int textpsd = 0x7f0a00ce;
    public static final int texturl = 0x7f0a00ca;
    public static final int textusername = 0x7f0a00cc;
    public static final int textviewHightSensitivityStaue = 0x7f0a00ba;
    public static final int textviewHightSensitivityTitle = 0x7f0a00b9;
    public static final int textview_action = 0x7f0a00a1;
    public static final int time = 0x7f0a02d0;
    public static final int time_text_view = 0x7f0a00e3;
    public static final int timecircle = 0x7f0a031a;
    public static final int timecount_info = 0x7f0a031c;
    public static final int timecount_text = 0x7f0a031b;
    public static final int timer_icon = 0x7f0a009b;
    public static final int timer_ly = 0x7f0a0304;
    public static final int timer_manager = 0x7f0a019f;
    public static final int timer_right_bn = 0x7f0a018f;
    public static final int timer_slipbn = 0x7f0a0190;
    public static final int timer_text = 0x7f0a0305;
    public static final int timer_triangle = 0x7f0a0306;
    public static final int timerfragment = 0x7f0a03a3;
    public static final int timers = 0x7f0a01a8;
    public static final int timersListView = 0x7f0a03a5;
    public static final int tipTextView = 0x7f0a0152;
    public static final int tips_tv = 0x7f0a013e;
    public static final int title = 0x7f0a00da;
    public static final int title_Setting = 0x7f0a0350;
    public static final int title_add = 0x7f0a0087;
    public static final int title_animation = 0x7f0a0310;
    public static final int title_back = 0x7f0a02af;
    public static final int title_cancel = 0x7f0a030f;
    public static final int title_finish = 0x7f0a02b0;
    public static final int title_left_add_timer = 0x7f0a03a9;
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
    public static final int triImag = 0x7f0a0317;
    public static final int triangle = 0x7f0a0166;
    public static final int tv = 0x7f0a0396;
    public static final int tv_lamp = 0x7f0a02a9;
    public static final int tv_version = 0x7f0a0014;
    public static final int type_text_view = 0x7f0a00e2;
    public static final int updateLayout = 0x7f0a0016;
    public static final int uploadTimEditText = 0x7f0a00a5;
    public static final int uploadTime_layout = 0x7f0a00a4;
    public static final int upload_photo = 0x7f0a02f5;
    public static final int userNameEditText = 0x7f0a015c;
    public static final int userNameTextView = 0x7f0a015b;
    public static final int using_timer = 0x7f0a038a;
    public static final int vdevice_checkbox = 0x7f0a03b6;
    public static final int vdevice_icon_im = 0x7f0a03b4;
    public static final int vdevice_list = 0x7f0a0363;
    public static final int vdevice_name_tv = 0x7f0a03b5;
    public static final int ver_dev_layout = 0x7f0a004e;
    public static final int ver_dev_layout_top = 0x7f0a004c;
    public static final int ver_dev_list = 0x7f0a004f;
    public static final int ver_device_icon_im = 0x7f0a03b1;
    public static final int ver_device_name_tv = 0x7f0a03b2;
    public static final int video = 0x7f0a030b;
    public static final int video_loading = 0x7f0a030c;
    public static final int video_loading_progress = 0x7f0a030d;
    public static final int video_loading_text = 0x7f0a030e;
    public static final int video_root = 0x7f0a030a;
    public static final int view1 = 0x7f0a02e7;
    public static final int view2 = 0x7f0a02e9;
    public static final int view_holder = 0x7f0a0127;
    public static final int viewfinder_view = 0x7f0a00de;
    public static final int viewpager_device = 0x7f0a01c9;
    public static final int viewpager_room = 0x7f0a01c8;
    public static final int viewpager_scenario = 0x7f0a0061;
    public static final int viewpager_scenario_device = 0x7f0a0064;
    public static final int vp = 0x7f0a0253;
    public static final int waterheater_off = 0x7f0a03ba;
    public static final int waterheater_on = 0x7f0a03b9;
    public static final int waterheaterview = 0x7f0a03bc;
    public static final int weekday_gv = 0x7f0a0071;
    public static final int weekday_listitem = 0x7f0a03a8;
    public static final int wifi_confige = 0x7f0a03c0;
    public static final int wifi_fragment = 0x7f0a02dc;
    public static final int wifi_internet = 0x7f0a03c2;
    public static final int wifi_ly = 0x7f0a03c1;
    public static final int wifi_pop__item = 0x7f0a03bd;
    public static final int wifi_pop_line = 0x7f0a03bf;
    public static final int wifi_pop_listview = 0x7f0a03d0;
    public static final int wifi_pop_name = 0x7f0a03be;
    public static final int wifi_triangle = 0x7f0a03c3;
    public static final int wifi_tv = 0x7f0a02da;
    public static final int wind_orient_stop_ibtn = 0x7f0a0218;
    public static final int wind_orient_swing_ibtn = 0x7f0a0219;
    public static final int xValue = 0x7f0a03d1;
    public static final int yValue = 0x7f0a03d2;
	}

	public static final class layout {
    public static final int aboutus_main = 0x7f030000;
    public static final int action_bar_title = 0x7f030001;
    public static final int activity_about_us_tv = 0x7f030002;
    public static final int activity_buy_tv = 0x7f030003;
    public static final int activity_change_pwd_tv = 0x7f030004;
    public static final int activity_companyinfo_tv = 0x7f030005;
    public static final int activity_device_control_tv = 0x7f030006;
    public static final int activity_device_manager_tv = 0x7f030007;
    public static final int activity_device_set_tv = 0x7f030008;
    public static final int activity_dm_editdev_tv = 0x7f030009;
    public static final int activity_elect_protect_tv = 0x7f03000a;
    public static final int activity_main = 0x7f03000b;
    public static final int activity_main_tv = 0x7f03000c;
    public static final int activity_room_control_tv = 0x7f03000d;
    public static final int activity_scenario_tv = 0x7f03000e;
    public static final int activity_settings_tv = 0x7f03000f;
    public static final int activity_showbuy_tv = 0x7f030010;
    public static final int activity_use_help_tv = 0x7f030011;
    public static final int add = 0x7f030012;
    public static final int add_popwindow = 0x7f030013;
    public static final int add_room = 0x7f030014;
    public static final int advanced_setting = 0x7f030015;
    public static final int all = 0x7f030016;
    public static final int all_dialog_cancel_delete = 0x7f030017;
    public static final int all_dialog_changepassword = 0x7f030018;
    public static final int all_dialog_edit_delete = 0x7f030019;
    public static final int all_gridview_item = 0x7f03001a;
    public static final int app_picker_list_item = 0x7f03001b;
    public static final int bodyinfrared_configure = 0x7f03001c;
    public static final int bodyinfrared_scenario = 0x7f03001d;
    public static final int bodyinfrares_action_popwindow = 0x7f03001e;
    public static final int bookmark_picker_list_item = 0x7f03001f;
    public static final int brightlight_scenario = 0x7f030020;
    public static final int camera_confige = 0x7f030021;
    public static final int camera_item = 0x7f030022;
    public static final int camera_set = 0x7f030023;
    public static final int camera_title = 0x7f030024;
    public static final int capture = 0x7f030025;
    public static final int chang_login_password = 0x7f030026;
    public static final int changedev_dialog = 0x7f030027;
    public static final int choose_device = 0x7f030028;
    public static final int choose_room = 0x7f030029;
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
    public static final int dev_manager_edit_tv = 0x7f030034;
    public static final int device_gridview_layout = 0x7f030035;
    public static final int device_info_item_tv = 0x7f030036;
    public static final int device_item = 0x7f030037;
    public static final int devman_device_info_item_tv = 0x7f030038;
    public static final int devman_room_info_item_tv = 0x7f030039;
    public static final int devroom_set = 0x7f03003a;
    public static final int dialog = 0x7f03003b;
    public static final int dialog_back = 0x7f03003c;
    public static final int dialog_notifygatewaydb = 0x7f03003d;
    public static final int dialog_setting = 0x7f03003e;
    public static final int download_confirm_dialog = 0x7f03003f;
    public static final int download_notification_layout = 0x7f030040;
    public static final int edit_dev = 0x7f030041;
    public static final int edit_dev_room_pop = 0x7f030042;
    public static final int edit_device = 0x7f030043;
    public static final int edit_room = 0x7f030044;
    public static final int elecd_activity = 0x7f030045;
    public static final int elecdetector = 0x7f030046;
    public static final int elecdetector_dialog = 0x7f030047;
    public static final int electric_monitor = 0x7f030048;
    public static final int electric_monitor_control = 0x7f030049;
    public static final int encode = 0x7f03004a;
    public static final int energy_changename_dialog = 0x7f03004b;
    public static final int energy_childview_layout = 0x7f03004c;
    public static final int energy_confirm_dialog = 0x7f03004d;
    public static final int energy_groupview_layout = 0x7f03004e;
    public static final int energy_headview = 0x7f03004f;
    public static final int energy_managerment = 0x7f030050;
    public static final int feedback = 0x7f030051;
    public static final int frag_add_device_tv = 0x7f030052;
    public static final int frag_add_room_tv = 0x7f030053;
    public static final int frag_config_dev_tv = 0x7f030054;
    public static final int frag_elect_detect_tv = 0x7f030055;
    public static final int frag_elect_protect_tv = 0x7f030056;
    public static final int fragment_main = 0x7f030057;
    public static final int fragment_safe_slect_common = 0x7f030058;
    public static final int fun_item_layout = 0x7f030059;
    public static final int gateway_connect_server = 0x7f03005a;
    public static final int gateway_info_dialog_view = 0x7f03005b;
    public static final int gateway_printinfo_show = 0x7f03005c;
    public static final int gesture_lock = 0x7f03005d;
    public static final int gesture_lock_common = 0x7f03005e;
    public static final int help = 0x7f03005f;
    public static final int history_list_item = 0x7f030060;
    public static final int idpopwindow = 0x7f030061;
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
    public static final int introduce = 0x7f03006e;
    public static final int introduce1 = 0x7f03006f;
    public static final int introduce2 = 0x7f030070;
    public static final int introduce3 = 0x7f030071;
    public static final int item_list_elect_protect_tv = 0x7f030072;
    public static final int layout_404 = 0x7f030073;
    public static final int layout_dev_operation_panel = 0x7f030074;
    public static final int layout_dlg_add_dev_tv = 0x7f030075;
    public static final int layout_dlg_add_room_tv = 0x7f030076;
    public static final int layout_dlg_add_scenario_tv = 0x7f030077;
    public static final int layout_dlg_app_update_tv = 0x7f030078;
    public static final int layout_dlg_change_pwd_tv = 0x7f030079;
    public static final int layout_dlg_delete_dev_tv = 0x7f03007a;
    public static final int layout_dlg_delete_room_tv = 0x7f03007b;
    public static final int layout_dlg_devman_deldev_tv = 0x7f03007c;
    public static final int layout_dlg_edit_dev_tv = 0x7f03007d;
    public static final int layout_dlg_update_tv = 0x7f03007e;
    public static final int layout_float_win_tv = 0x7f03007f;
    public static final int layout_floatwin_scene_item_tv = 0x7f030080;
    public static final int layout_pop_win_tv = 0x7f030081;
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
    public static final int lock_dialog_common = 0x7f030095;
    public static final int login = 0x7f030096;
    public static final int main = 0x7f030097;
    public static final int main_container = 0x7f030098;
    public static final int main_layout = 0x7f030099;
    public static final int message_info_show = 0x7f03009a;
    public static final int message_info_show_listview_item = 0x7f03009b;
    public static final int messagestorer = 0x7f03009c;
    public static final int monitoring_history = 0x7f03009d;
    public static final int monitoring_history_item = 0x7f03009e;
    public static final int monitoring_history_video = 0x7f03009f;
    public static final int num_lock = 0x7f0300a0;
    public static final int num_lock_common = 0x7f0300a1;
    public static final int one = 0x7f0300a2;
    public static final int one_edit_icon_dialog = 0x7f0300a3;
    public static final int one_edit_icon_popupwindow = 0x7f0300a4;
    public static final int one_exlistview_device_item = 0x7f0300a5;
    public static final int one_exlistview_headerview = 0x7f0300a6;
    public static final int one_exlistview_room_item = 0x7f0300a7;
    public static final int pic_item = 0x7f0300a8;
    public static final int play_video_layout = 0x7f0300a9;
    public static final int plugin_bottom = 0x7f0300aa;
    public static final int plugin_curtain_top = 0x7f0300ab;
    public static final int plugin_scenario_bottom = 0x7f0300ac;
    public static final int plugin_scenario_title = 0x7f0300ad;
    public static final int plugin_switcher = 0x7f0300ae;
    public static final int popup_item_layout = 0x7f0300af;
    public static final int popup_layout = 0x7f0300b0;
    public static final int popwindow = 0x7f0300b1;
    public static final int popwindowcenter = 0x7f0300b2;
    public static final int popwindowleft = 0x7f0300b3;
    public static final int popwindowright = 0x7f0300b4;
    public static final int power_chart_dialog_tv = 0x7f0300b5;
    public static final int psw_reset = 0x7f0300b6;
    public static final int room_change_icon_dialog = 0x7f0300b7;
    public static final int room_del_confirm_dialog = 0x7f0300b8;
    public static final int room_dialog = 0x7f0300b9;
    public static final int room_galleryitem_layout = 0x7f0300ba;
    public static final int room_gridview_item_tv = 0x7f0300bb;
    public static final int room_gridviewitem_layout = 0x7f0300bc;
    public static final int room_info_item_tv = 0x7f0300bd;
    public static final int room_item = 0x7f0300be;
    public static final int room_popview_item = 0x7f0300bf;
    public static final int room_spinner_item = 0x7f0300c0;
    public static final int room_spinner_popwin = 0x7f0300c1;
    public static final int safe_layout = 0x7f0300c2;
    public static final int scenario_device_container_tv = 0x7f0300c3;
    public static final int scenario_device_del_tv = 0x7f0300c4;
    public static final int scenario_device_item_tv = 0x7f0300c5;
    public static final int scenario_deviceadd_dialog_tv = 0x7f0300c6;
    public static final int scenario_deviceadd_item_tv = 0x7f0300c7;
    public static final int scenario_dlg_edit_tv = 0x7f0300c8;
    public static final int scenario_icon_item_tv = 0x7f0300c9;
    public static final int scenario_icon_selected_tv = 0x7f0300ca;
    public static final int scenario_image_container_tv = 0x7f0300cb;
    public static final int scenario_item_layout = 0x7f0300cc;
    public static final int scenario_item_layout_tv = 0x7f0300cd;
    public static final int scenario_name_item_tv = 0x7f0300ce;
    public static final int scenario_name_list_tv = 0x7f0300cf;
    public static final int search_book_contents = 0x7f0300d0;
    public static final int search_book_contents_header = 0x7f0300d1;
    public static final int search_book_contents_list_item = 0x7f0300d2;
    public static final int search_dev = 0x7f0300d3;
    public static final int security = 0x7f0300d4;
    public static final int security_activity_tv = 0x7f0300d5;
    public static final int security_video_tv = 0x7f0300d6;
    public static final int select_ver_dev = 0x7f0300d7;
    public static final int set_item = 0x7f0300d8;
    public static final int set_lastitem = 0x7f0300d9;
    public static final int set_lastitem_bottom = 0x7f0300da;
    public static final int share = 0x7f0300db;
    public static final int show_buy_buttonitem_tv = 0x7f0300dc;
    public static final int show_buy_item_tv = 0x7f0300dd;
    public static final int simple_list_item_1 = 0x7f0300de;
    public static final int sliding_homepage = 0x7f0300df;
    public static final int sliding_layout = 0x7f0300e0;
    public static final int slidingmenumain = 0x7f0300e1;
    public static final int smartsocket_control = 0x7f0300e2;
    public static final int smartsocket_dialog = 0x7f0300e3;
    public static final int smartsocket_number_layout = 0x7f0300e4;
    public static final int smartsocket_scenario = 0x7f0300e5;
    public static final int smartsocket_time_layout = 0x7f0300e6;
    public static final int smartsocket_timeritem_layout = 0x7f0300e7;
    public static final int smoke_alarm = 0x7f0300e8;
    public static final int smoke_layout = 0x7f0300e9;
    public static final int spinner_item_room = 0x7f0300ea;
    public static final int spinner_textview = 0x7f0300eb;
    public static final int switchconfigure_all = 0x7f0300ec;
    public static final int switchconfigure_device_item = 0x7f0300ed;
    public static final int switchconfigure_headerview = 0x7f0300ee;
    public static final int switchconfigure_room_item = 0x7f0300ef;
    public static final int timer_add_timer = 0x7f0300f0;
    public static final int timer_add_timer_bottom = 0x7f0300f1;
    public static final int timer_list = 0x7f0300f2;
    public static final int timer_listitem = 0x7f0300f3;
    public static final int timer_weekday_item = 0x7f0300f4;
    public static final int title = 0x7f0300f5;
    public static final int title_allbtn = 0x7f0300f6;
    public static final int title_white = 0x7f0300f7;
    public static final int touchswitch_configure = 0x7f0300f8;
    public static final int unknow_plugin = 0x7f0300f9;
    public static final int ver_dev_item = 0x7f0300fa;
    public static final int verdev_choselist_item = 0x7f0300fb;
    public static final int video_layout = 0x7f0300fc;
    public static final int waterheater_control = 0x7f0300fd;
    public static final int wifi_config_popwindow_item = 0x7f0300fe;
    public static final int wifi_confige = 0x7f0300ff;
    public static final int wifi_confige_popwindow = 0x7f030100;
    public static final int xy_chart = 0x7f030101;
	}

	public static final class menu {
    public static final int about = 0x7f0d0000;
    public static final int bodyinfra_action_menu = 0x7f0d0001;
    public static final int capture = 0x7f0d0002;
    public static final int encode = 0x7f0d0003;
    public static final int history = 0x7f0d0004;
    public static final int main = 0x7f0d0005;
	}

	public static final class raw {
    public static final int beep = 0x7f060000;
    public static final int mobile = 0x7f060001;
    public static final int server_pkey = 0x7f060002;
	}

	public static final class styleable {
        public static final int ButtonView_onKeyLongPress = 0;
        public static final int[] ButtonView = {2130771973};
        public static final int[] CropImageView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_fixAspectRatio = 1;
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_imageResource = 4;
        public static final int[] GradientImage = {2130771974, 2130771975};
        public static final int GradientImage_bimap = 0;
        public static final int GradientImage_colorPercent = 1;
        public static final int[] SlidingMenu = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int[] imageButtonWithText = {2130771990, 2130771991, 2130771992};
        public static final int imageButtonWithText_checkedBackGround = 0;
        public static final int imageButtonWithText_unCheckedBackGround = 1;
        public static final int imageButtonWithText_isChecked = 2;
        public static final int[] passwordTextView = {2130771993};
        public static final int passwordTextView_minPasswordLength = 0;
	}

	public static final class string {
        public static final int Carrier_timeout = 2131427673;
        public static final int Friday = 2131427511;
        public static final int Monday = 2131427507;
        public static final int NA = 2131427567;
        public static final int Saturday = 2131427512;
        public static final int Thursday = 2131427510;
        public static final int Tuesday = 2131427508;
        public static final int Wednesday = 2131427509;
        public static final int a_unit = 2131427518;
        public static final int action_settings = 2131427576;
        public static final int ad = 2131427630;
        public static final int add = 2131427456;
        public static final int add_values = 2131427453;
        public static final int addtimer = 2131427502;
        public static final int advanced_setting_gatewaydbrecovery = 2131427705;
        public static final int advanced_setting_openservice = 2131427703;
        public static final int advanced_setting_recvmsg = 2131427704;
        public static final int aeration = 2131427490;
        public static final int air = 2131427479;
        public static final int alarm = 2131427643;
        public static final int alert_text = 2131427558;
        public static final int all_cancel = 2131427683;
        public static final int all_delete_or_not = 2131427682;
        public static final int all_ok = 2131427684;
        public static final int all_scenario = 2131427681;
        public static final int alternate_dns = 2131427594;
        public static final int app_name = 2131427328;
        public static final int app_picker_name = 2131427329;
        public static final int arefaction = 2131427489;
        public static final int auto = 2131427496;
        public static final int auto_obtain_ip = 2131427586;
        public static final int auto_obtain_ip_explain = 2131427587;
        public static final int autocutoff = 2131427514;
        public static final int baidu_recoxrd = 2131427640;
        public static final int body_infrared_confige = 2131427621;
        public static final int body_infrared_tips_nodevice = 2131427622;
        public static final int bookmark_picker_name = 2131427330;
        public static final int box = 2131427480;
        public static final int brightlight = 2131427463;
        public static final int busy_in_build_net = 2131427676;
        public static final int button_add_calendar = 2131427331;
        public static final int button_add_contact = 2131427332;
        public static final int button_back = 2131427333;
        public static final int button_book_search = 2131427334;
        public static final int button_cancel = 2131427335;
        public static final int button_custom_product_search = 2131427336;
        public static final int button_dial = 2131427337;
        public static final int button_done = 2131427338;
        public static final int button_email = 2131427339;
        public static final int button_get_directions = 2131427340;
        public static final int button_google_shopper = 2131427341;
        public static final int button_mms = 2131427342;
        public static final int button_ok = 2131427343;
        public static final int button_open_browser = 2131427344;
        public static final int button_product_search = 2131427345;
        public static final int button_search_book_contents = 2131427346;
        public static final int button_share_app = 2131427347;
        public static final int button_share_bookmark = 2131427348;
        public static final int button_share_by_email = 2131427349;
        public static final int button_share_by_sms = 2131427350;
        public static final int button_share_clipboard = 2131427351;
        public static final int button_share_contact = 2131427352;
        public static final int button_show_map = 2131427353;
        public static final int button_sms = 2131427354;
        public static final int button_web_search = 2131427355;
        public static final int button_wifi = 2131427356;
        public static final int camera = 2131427695;
        public static final int camera_confige = 2131427616;
        public static final int camera_info_no_implete = 2131427633;
        public static final int camera_info_no_implete_retry = 2131427632;
        public static final int camera_ralative_bodyinfrared = 2131427617;
        public static final int camera_test = 2131427618;
        public static final int cancel = 2131427466;
        public static final int cancelEdit = 2131427475;
        public static final int cancel_timer = 2131427564;
        public static final int cancle = 2131427714;
        public static final int carry_busy = 2131427674;
        public static final int changdev_title = 2131427596;
        public static final int clear = 2131427521;
        public static final int clock = 2131427492;
        public static final int colorlight = 2131427462;
        public static final int compare = 2131427540;
        public static final int compare_unit = 2131427545;
        public static final int complete = 2131427565;
        public static final int confirm = 2131427501;
        public static final int confirm_delete_breaker = 2131427629;
        public static final int confirm_delete_dev = 2131427712;
        public static final int confirm_delete_room = 2131427713;
        public static final int confirm_save = 2131427572;
        public static final int contents_contact = 2131427357;
        public static final int contents_email = 2131427358;
        public static final int contents_location = 2131427359;
        public static final int contents_phone = 2131427360;
        public static final int contents_sms = 2131427361;
        public static final int contents_text = 2131427362;
        public static final int control = 2131427709;
        public static final int controlDevice = 2131427472;
        public static final int countdown = 2131427559;
        public static final int countdown_text = 2131427560;
        public static final int current_month_light = 2131427541;
        public static final int currentele = 2131427515;
        public static final int curtain = 2131427460;
        public static final int day = 2131427543;
        public static final int day_unit = 2131427665;
        public static final int day_unit_en = 2131427662;
        public static final int default_gateway = 2131427592;
        public static final int default_icon = 2131427697;
        public static final int defult_photo = 2131427578;
        public static final int deployment_failed = 2131427645;
        public static final int deployment_success = 2131427652;
        public static final int deployment_switch_title = 2131427619;
        public static final int detect = 2131427599;
        public static final int deviceName = 2131427606;
        public static final int device_edit = 2131427716;
        public static final int device_not_exist = 2131427670;
        public static final int device_not_exist_innet = 2131427675;
        public static final int dialog_tips = 2131427680;
        public static final int direction = 2131427569;
        public static final int edit = 2131427473;
        public static final int edv_no_deviceinfo = 2131427698;
        public static final int ele_message = 2131427717;
        public static final int ele_protect = 2131427550;
        public static final int elec_count = 2131427625;
        public static final int elecdetector_light = 2131427546;
        public static final int energy_change_name = 2131427615;
        public static final int energy_confirm_message = 2131427614;
        public static final int energy_management = 2131427547;
        public static final int energy_protect = 2131427552;
        public static final int esstsoft_record = 2131427653;
        public static final int exist_timers = 2131427504;
        public static final int failed_donot_support = 2131427628;
        public static final int failed_retry = 2131427627;
        public static final int family_total = 2131427548;
        public static final int fan = 2131427478;
        public static final int file_bot_exist = 2131427651;
        public static final int finish = 2131427474;
        public static final int first_choice_dns = 2131427593;
        public static final int four = 2131427500;
        public static final int gateway_connect_server = 2131427706;
        public static final int gateway_ip = 2131427707;
        public static final int gateway_port = 2131427708;
        public static final int gateway_set = 2131427595;
        public static final int gateway_smart_set = 2131427581;
        public static final int get_deploy_info_failed = 2131427650;
        public static final int get_info_failed = 2131427649;
        public static final int get_safe_info_failed = 2131427660;
        public static final int heating = 2131427488;
        public static final int heating_study = 2131427523;
        public static final int hello = 2131427575;
        public static final int hello_world = 2131427577;
        public static final int high = 2131427495;
        public static final int history_clear_one_history_text = 2131427364;
        public static final int history_clear_text = 2131427363;
        public static final int history_email_title = 2131427365;
        public static final int history_empty = 2131427366;
        public static final int history_empty_detail = 2131427367;
        public static final int history_send = 2131427368;
        public static final int history_title = 2131427369;
        public static final int homepage_shortcut = 2131427693;
        public static final int hour = 2131427542;
        public static final int hour_text = 2131427561;
        public static final int humidity = 2131427486;
        public static final int ihome_app_name = 2131427718;
        public static final int init_data = 2131427626;
        public static final int intrusion_alarm = 2131427608;
        public static final int ip = 2131427590;
        public static final int jump = 2131427720;
        public static final int kg_unit = 2131427520;
        public static final int kw_unit = 2131427519;
        public static final int kwh_unit = 2131427516;
        public static final int light = 2131427461;
        public static final int lightness = 2131427465;
        public static final int load = 2131427659;
        public static final int load_eng = 2131427661;
        public static final int loading = 2131427637;
        public static final int local = 2131427696;
        public static final int low = 2131427493;
        public static final int match = 2131427570;
        public static final int match_failed = 2131427571;
        public static final int menu_encode_mecard = 2131427370;
        public static final int menu_encode_vcard = 2131427371;
        public static final int menu_help = 2131427372;
        public static final int menu_history = 2131427373;
        public static final int menu_settings = 2131427374;
        public static final int menu_share = 2131427375;
        public static final int message = 2131427710;
        public static final int mid = 2131427494;
        public static final int minite_text = 2131427562;
        public static final int mobile_not_suppor = 2131427642;
        public static final int model = 2131427568;
        public static final int moniter = 2131427600;
        public static final int monitoring_history = 2131427609;
        public static final int monitoring_history_pic = 2131427611;
        public static final int monitoring_history_video = 2131427610;
        public static final int month = 2131427544;
        public static final int month_light = 2131427551;
        public static final int month_unit = 2131427664;
        public static final int msg_bulk_mode_scanned = 2131427376;
        public static final int msg_camera_framework_bug = 2131427377;
        public static final int msg_default_format = 2131427378;
        public static final int msg_default_meta = 2131427379;
        public static final int msg_default_mms_subject = 2131427380;
        public static final int msg_default_status = 2131427381;
        public static final int msg_default_time = 2131427382;
        public static final int msg_default_type = 2131427383;
        public static final int msg_encode_contents_failed = 2131427384;
        public static final int msg_google_books = 2131427385;
        public static final int msg_google_product = 2131427386;
        public static final int msg_google_shopper_missing = 2131427387;
        public static final int msg_install_google_shopper = 2131427388;
        public static final int msg_intent_failed = 2131427389;
        public static final int msg_redirect = 2131427390;
        public static final int msg_sbc_book_not_searchable = 2131427391;
        public static final int msg_sbc_failed = 2131427392;
        public static final int msg_sbc_no_page_returned = 2131427393;
        public static final int msg_sbc_page = 2131427394;
        public static final int msg_sbc_results = 2131427395;
        public static final int msg_sbc_searching_book = 2131427396;
        public static final int msg_sbc_snippet_unavailable = 2131427397;
        public static final int msg_sbc_unknown_page = 2131427398;
        public static final int msg_share_explanation = 2131427399;
        public static final int msg_share_subject_line = 2131427400;
        public static final int msg_share_text = 2131427401;
        public static final int msg_sure = 2131427402;
        public static final int msg_unmount_usb = 2131427403;
        public static final int name = 2131427602;
        public static final int new_series = 2131427457;
        public static final int no_camera_info = 2131427634;
        public static final int no_configured = 2131427468;
        public static final int no_device = 2131427641;
        public static final int no_info = 2131427624;
        public static final int no_report_info = 2131427654;
        public static final int notify_db_gid = 2131427700;
        public static final int notify_db_passwd = 2131427701;
        public static final int notify_db_tips = 2131427702;
        public static final int notify_db_title = 2131427699;
        public static final int num_out = 2131427671;
        public static final int ok = 2131427467;
        public static final int old_body_infrared_no_exist = 2131427631;
        public static final int one = 2131427497;
        public static final int one_defult_photo = 2131427692;
        public static final int one_device_status_no = 2131427685;
        public static final int one_edit = 2131427688;
        public static final int one_finish = 2131427689;
        public static final int one_load = 2131427623;
        public static final int one_take_photo = 2131427690;
        public static final int one_upload_photo = 2131427691;
        public static final int operating = 2131427655;
        public static final int pleasewaite = 2131427677;
        public static final int portNumber = 2131427603;
        public static final int portStr = 2131427604;
        public static final int possword = 2131427607;
        public static final int power = 2131427656;
        public static final int preference1 = 2131427481;
        public static final int preference2 = 2131427482;
        public static final int preference3 = 2131427483;
        public static final int preference4 = 2131427484;
        public static final int preferences_actions_title = 2131427404;
        public static final int preferences_auto_focus_title = 2131427405;
        public static final int preferences_bulk_mode_summary = 2131427406;
        public static final int preferences_bulk_mode_title = 2131427407;
        public static final int preferences_copy_to_clipboard_title = 2131427408;
        public static final int preferences_custom_product_search_summary = 2131427409;
        public static final int preferences_custom_product_search_title = 2131427410;
        public static final int preferences_decode_1D_title = 2131427411;
        public static final int preferences_decode_Data_Matrix_title = 2131427412;
        public static final int preferences_decode_QR_title = 2131427413;
        public static final int preferences_device_bug_workarounds_title = 2131427414;
        public static final int preferences_disable_continuous_focus_summary = 2131427415;
        public static final int preferences_disable_continuous_focus_title = 2131427416;
        public static final int preferences_disable_exposure_title = 2131427417;
        public static final int preferences_front_light_auto = 2131427420;
        public static final int preferences_front_light_off = 2131427421;
        public static final int preferences_front_light_on = 2131427422;
        public static final int preferences_front_light_summary = 2131427418;
        public static final int preferences_front_light_title = 2131427419;
        public static final int preferences_general_title = 2131427423;
        public static final int preferences_invert_scan_summary = 2131427425;
        public static final int preferences_invert_scan_title = 2131427424;
        public static final int preferences_name = 2131427426;
        public static final int preferences_play_beep_title = 2131427427;
        public static final int preferences_remember_duplicates_summary = 2131427428;
        public static final int preferences_remember_duplicates_title = 2131427429;
        public static final int preferences_result_title = 2131427430;
        public static final int preferences_scanning_title = 2131427431;
        public static final int preferences_search_country = 2131427432;
        public static final int preferences_supplemental_summary = 2131427435;
        public static final int preferences_supplemental_title = 2131427436;
        public static final int preferences_try_bsplus = 2131427433;
        public static final int preferences_try_bsplus_summary = 2131427434;
        public static final int preferences_vibrate_title = 2131427437;
        public static final int probr_no_camera = 2131427636;
        public static final int probr_success = 2131427635;
        public static final int prompt_msg_delete_fialed = 2131427663;
        public static final int psd = 2131427585;
        public static final int psw_reset = 2131427723;
        public static final int query = 2131427557;
        public static final int refrigeration = 2131427487;
        public static final int refrigeration_study = 2131427522;
        public static final int repeat = 2131427505;
        public static final int reportGateway = 2131427471;
        public static final int reset = 2131427566;
        public static final int result_address_book = 2131427438;
        public static final int result_calendar = 2131427439;
        public static final int result_email_address = 2131427440;
        public static final int result_geo = 2131427441;
        public static final int result_isbn = 2131427442;
        public static final int result_product = 2131427443;
        public static final int result_sms = 2131427444;
        public static final int result_tel = 2131427445;
        public static final int result_text = 2131427446;
        public static final int result_uri = 2131427447;
        public static final int result_wifi = 2131427448;
        public static final int room_edit = 2131427715;
        public static final int roomname = 2131427711;
        public static final int save = 2131427459;
        public static final int sbc_name = 2131427449;
        public static final int scenario = 2131427719;
        public static final int security = 2131427597;
        public static final int seletetype = 2131427476;
        public static final int set_day = 2131427470;
        public static final int set_failed = 2131427657;
        public static final int set_ip = 2131427588;
        public static final int set_ip_explain = 2131427589;
        public static final int set_pay_day = 2131427469;
        public static final int settimer = 2131427513;
        public static final int setting = 2131427598;
        public static final int shi = 2131427658;
        public static final int showlight = 2131427458;
        public static final int smartsocket = 2131427464;
        public static final int smock_alarm = 2131427644;
        public static final int smoke_alarm = 2131427612;
        public static final int smoke_alert = 2131427553;
        public static final int smoke_alert_detect = 2131427556;
        public static final int smoke_alert_notify = 2131427554;
        public static final int smoke_alert_query = 2131427555;
        public static final int speed = 2131427491;
        public static final int start_timer = 2131427563;
        public static final int subnet_mask = 2131427591;
        public static final int succee = 2131427668;
        public static final int sunday = 2131427506;
        public static final int synchronization = 2131427686;
        public static final int synchronization_explain = 2131427687;
        public static final int take_photo = 2131427580;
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
        public static final int textinfo = 2131427722;
        public static final int three = 2131427499;
        public static final int timeout = 2131427669;
        public static final int timer = 2131427694;
        public static final int timermanage = 2131427503;
        public static final int title_activity_deployment_avtivity = 2131427620;
        public static final int total = 2131427549;
        public static final int touming = 2131427539;
        public static final int try_again = 2131427666;
        public static final int tv = 2131427477;
        public static final int tv_ok = 2131427573;
        public static final int two = 2131427498;
        public static final int uil = 2131427601;
        public static final int undeployment_failed = 2131427647;
        public static final int undeployment_success = 2131427646;
        public static final int unknow = 2131427667;
        public static final int unknow_plugin = 2131427574;
        public static final int unknowmessage = 2131427678;
        public static final int upload_photo = 2131427579;
        public static final int url_can_not_null = 2131427648;
        public static final int userName = 2131427605;
        public static final int v_unit = 2131427517;
        public static final int version_not_support = 2131427672;
        public static final int vertry_cancel = 2131427638;
        public static final int vertry_failed = 2131427639;
        public static final int video_layout_loading = 2131427613;
        public static final int welcome = 2131427721;
        public static final int wifi = 2131427584;
        public static final int wifi_changing_network = 2131427450;
        public static final int wifi_confige = 2131427582;
        public static final int wifi_confige_explain = 2131427583;
        public static final int wifi_ssid_label = 2131427451;
        public static final int wifi_type_label = 2131427452;
        public static final int x = 2131427454;
        public static final int xml_null = 2131427679;
        public static final int y = 2131427455;
	}

	public static final class style {
        public static final int AnimBottom = 2131492866;
        public static final int AppBaseTheme = 2131492864;
        public static final int AppSetTheme = 2131492889;
        public static final int AppTheme = 2131492865;
        public static final int Dialog_Anim = 2131492884;
        public static final int FullHeightDialog = 2131492899;
        public static final int Transparent = 2131492888;
        public static final int VideoTheme = 2131492900;
        public static final int dialog = 2131492883;
        public static final int dialog_fullscreen = 2131492898;
        public static final int loading_dialog = 2131492890;
        public static final int text_12_EDEDED = 2131492897;
        public static final int text_12_fff = 2131492893;
        public static final int text_13_959595 = 2131492892;
        public static final int text_14_e4e5e6 = 2131492894;
        public static final int text_15_535353 = 2131492867;
        public static final int text_15_959595 = 2131492872;
        public static final int text_15_fff = 2131492896;
        public static final int text_16_444 = 2131492868;
        public static final int text_16_535353 = 2131492869;
        public static final int text_16_fff = 2131492871;
        public static final int text_17_535353 = 2131492870;
        public static final int text_17_fff = 2131492895;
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
        public static final int text_32_fff = 2131492891;
	}

	public static final class xml {
        public static final int preferences = 2131034112;
	}

}
