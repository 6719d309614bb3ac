import com.alcatelonetouchx.CanvasPlus;

/**
 * Game canvas built on CanvasPlus; as a Runnable it can be handed to a Thread. Nearly all of its
 * state is static, so only one set of game values exists at a time, however many canvases are
 * created.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {

    /**
     * Public and static, so any class can read or change it. Its starting value of -2 is negative,
     * so it cannot serve as an array index until something assigns a non-negative value.
     */
    public static int anim;

    /**
     * Final reference assigned once in the static block. The same rule as durations applies: its
     * elements remain writable.
     */
    static final String[] catalogNames;

    /**
     * mode is the only instance field and starts at 0 by default. Every other field is static and
     * shared by all GameCanvas objects.
     */
    int mode;

    // Variables de nota
    static int[] laneCounts;
    static int laneTotal;

    //Timers
    static long gameStartTime;
    static long mediaTime; //lleva el tiempo
    static long introTime;
    static long timingWindow;

    static int[] flashTimers;

    // Variables de estadísticas
    static int missCount;
    static int maxNotes;
    static int noteCount;
    static int hitWindow;
    static int holdCount;
    static int beatTimer;
    static int[][] stats;

    /**
     * songLength and elapsed are longs starting at 0, like the other timers, so values in the same
     * units can be compared or subtracted without narrowing to int.
     */
    static long songLength;
    static long elapsed;
    static boolean backlightOn;

    /**
     * Only the array reference is final. The entries can still be overwritten, and any change
     * applies to every user of the class.
     */
    static final int[] durations;
    static int durationCounter;
    static int durationIndex;
    static int phase;

    // Arreglo base
    private static String[] encodedStrings;
    /**
     * Private to this class and filled only by the static block, so within the code shown its
     * contents are fixed once the class is loaded.
     */
    private static byte[] data;
    private static int chunkFlag;

    static {
        // This static block is the only place these fields get their starting values. It runs
        // once, when the class is loaded, not once per GameCanvas. Because everything it sets is
        // static, a new canvas starts from whatever state the previous one left. If any statement
        // here throws, class loading fails with ExceptionInInitializerError, and every later use
        // of GameCanvas fails as well. The 20 slots of encodedStrings start as null and nothing in
        // this block fills them, so reading one before it is set gives null.
        encodedStrings = new String[20];
        // The length 1083 has to equal the number of entries written further down, the last of
        // which is index 1082.
        data = new byte[1083];
        chunkFlag = 0;
        anim = -2;
        // catalogNames is a blank static final, so this is the one assignment the compiler allows
        // it. After this the array reference is fixed, but its elements can still be overwritten.
        // The twenty entries are consecutive slices of a single notice about uploading scores,
        // most of them ten characters long. Sentences run across entry boundaries, so the entries
        // only read correctly in this order. There are as many entries as encodedStrings has
        // slots.
        catalogNames = new String[]{
                "积分上传需开通手机上", "网业务并连接网络，每", "次上传的GPRS流量小", "于1KB。用户名由字",
                "母、数字组成，且第一", "位不能为空。游戏只有", "在成绩上传时短暂连接", "网络，不会产生任何包",
                "月费用，请您放心使用。", "本公司将定期举办“成", "绩上传”有奖活动，因", "此上传成绩时请输入真",
                "实有效的手机号，否则", "在获奖后无法与您取得", "联系。请注意用户名与", "手机号在第一次上传成",
                "绩后将与手机绑定,以", "后无法修改。您的手机", "号码将会得到保密，不", "会转给第三方。"
        };
        // laneCounts and flashTimers both hold three entries, all starting at 0, and laneTotal
        // also starts at 0.
        laneCounts = new int[3];
        laneTotal = 0;
        gameStartTime = 0L;
        mediaTime = 0L;
        introTime = 0L;
        timingWindow = 0L;
        flashTimers = new int[3];
        missCount = 0;
        // maxNotes and noteCount start at 1 while the other counters start at 0. If either one is
        // used as a divisor, this keeps it non-zero before any note has been counted. With both at
        // 1, their ratio starts at 1.
        maxNotes = 1;
        noteCount = 1;
        hitWindow = 0;
        holdCount = 0;
        beatTimer = 0;
        // Three rows of six counters each. The row count matches the length 3 of laneCounts and
        // flashTimers. Code that walks one of these with an index taken from another depends on
        // all three sizes staying the same, so a change to one size has to be made to all of them.
        stats = new int[3][6];
        songLength = 0L;
        elapsed = 0L;
        backlightOn = false;
        // Nine durations, made of the group 25, 28, 13 repeated three times. One group sums to 66
        // and the whole table to 198. Valid indexes run from 0 to 8, and durationIndex starts at
        // 0.
        durations = new int[]{25, 28, 13, 25, 28, 13, 25, 28, 13};
        // durationCounter starts at 1 while durationIndex starts at 0, so one cannot stand in for
        // the other as an offset into durations.
        durationCounter = 1;
        durationIndex = 0;
        phase = 0;

        Object unusedObject = null;
        byte[] unusedBuffer = new byte[1083];
        // Each index from 0 to 1082 is written exactly once, which matches the 1083-byte length of
        // data. Adding an entry past 1082 without growing the array throws
        // ArrayIndexOutOfBoundsException while the class loads. Removing an entry silently leaves
        // that slot at 0. Every value must fit Java's signed byte range of -128 to 127.
        data[0]=2; data[1]=35; data[2]=(byte)-63; data[3]=25;
        data[4]=(byte)-79; data[5]=(byte)-50; data[6]=(byte)-114; data[7]=88;
        data[8]=(byte)-36; data[9]=87; data[10]=37; data[11]=(byte)-36;
        data[12]=(byte)-17; data[13]=92; data[14]=(byte)-102; data[15]=109;
        data[16]=121; data[17]=(byte)-27; data[18]=77; data[19]=(byte)-15;
        data[20]=120; data[21]=(byte)-60; data[22]=(byte)-70; data[23]=(byte)-1;
        data[24]=38; data[25]=53; data[26]=(byte)-25; data[27]=86;
        data[28]=124; data[29]=33; data[30]=51; data[31]=27;
        data[32]=33; data[33]=71; data[34]=55; data[35]=16;
        data[36]=21; data[37]=(byte)-86; data[38]=(byte)-7; data[39]=(byte)-25;
        data[40]=(byte)-61; data[41]=(byte)-37; data[42]=(byte)-70; data[43]=82;
        data[44]=(byte)-67; data[45]=13; data[46]=(byte)-117; data[47]=65;
        data[48]=(byte)-33; data[49]=(byte)-52; data[50]=21; data[51]=1;
        data[52]=94; data[53]=100; data[54]=50; data[55]=73;
        data[56]=119; data[57]=53; data[58]=116; data[59]=59;
        data[60]=49; data[61]=(byte)-58; data[62]=58; data[63]=(byte)-21;
        data[64]=(byte)-86; data[65]=42; data[66]=14; data[67]=(byte)-11;
        data[68]=47; data[69]=(byte)-112; data[70]=56; data[71]=(byte)-42;
        data[72]=(byte)-47; data[73]=(byte)-76; data[74]=22; data[75]=99;
        data[76]=(byte)-65; data[77]=29; data[78]=100; data[79]=26;
        data[80]=68; data[81]=(byte)-128; data[82]=(byte)-48; data[83]=(byte)-35;
        data[84]=(byte)-38; data[85]=46; data[86]=(byte)-36; data[87]=(byte)-32;
        data[88]=(byte)-58; data[89]=(byte)-120; data[90]=74; data[91]=110;
        data[92]=(byte)-75; data[93]=72; data[94]=(byte)-17; data[95]=(byte)-48;
        data[96]=61; data[97]=13; data[98]=(byte)-63; data[99]=(byte)-2;
        data[100]=95; data[101]=116; data[102]=(byte)-6; data[103]=(byte)-45;
        data[104]=(byte)-36; data[105]=(byte)-25; data[106]=94; data[107]=4;
        data[108]=2; data[109]=92; data[110]=(byte)-55; data[111]=(byte)-21;
        data[112]=(byte)-121; data[113]=45; data[114]=118; data[115]=(byte)-101;
        data[116]=(byte)-50; data[117]=107; data[118]=(byte)-107; data[119]=24;
        data[120]=(byte)-118; data[121]=(byte)-90; data[122]=(byte)-113; data[123]=(byte)-51;
        data[124]=1; data[125]=125; data[126]=70; data[127]=(byte)-105;
        data[128]=(byte)-105; data[129]=123; data[130]=110; data[131]=47;
        data[132]=80; data[133]=(byte)-18; data[134]=0; data[135]=(byte)-29;
        data[136]=(byte)-83; data[137]=66; data[138]=118; data[139]=100;
        data[140]=(byte)-19; data[141]=38; data[142]=59; data[143]=112;
        data[144]=(byte)-17; data[145]=114; data[146]=44; data[147]=(byte)-119;
        data[148]=(byte)-121; data[149]=(byte)-74; data[150]=16; data[151]=118;
        data[152]=(byte)-112; data[153]=(byte)-3; data[154]=88; data[155]=7;
        data[156]=78; data[157]=35; data[158]=(byte)-45; data[159]=(byte)-112;
        data[160]=97; data[161]=(byte)-50; data[162]=(byte)-69; data[163]=69;
        data[164]=(byte)-44; data[165]=50; data[166]=(byte)-113; data[167]=(byte)-46;
        data[168]=7; data[169]=(byte)-83; data[170]=(byte)-105; data[171]=(byte)-46;
        data[172]=25; data[173]=13; data[174]=24; data[175]=(byte)-8;
        data[176]=(byte)-9; data[177]=(byte)-112; data[178]=(byte)-94; data[179]=77;
        data[180]=108; data[181]=(byte)-128; data[182]=100; data[183]=(byte)-31;
        data[184]=(byte)-18; data[185]=(byte)-107; data[186]=75; data[187]=(byte)-22;
        data[188]=53; data[189]=51; data[190]=(byte)-19; data[191]=(byte)-110;
        data[192]=108; data[193]=(byte)-11; data[194]=(byte)-55; data[195]=50;
        data[196]=(byte)-83; data[197]=(byte)-69; data[198]=17; data[199]=(byte)-8;
        data[200]=61; data[201]=(byte)-126; data[202]=103; data[203]=(byte)-117;
        data[204]=78; data[205]=113; data[206]=(byte)-16; data[207]=(byte)-38;
        data[208]=(byte)-105; data[209]=22; data[210]=(byte)-20; data[211]=94;
        data[212]=(byte)-81; data[213]=30; data[214]=4; data[215]=103;
        data[216]=66; data[217]=(byte)-44; data[218]=(byte)-42; data[219]=102;
        data[220]=23; data[221]=(byte)-75; data[222]=46; data[223]=11;
        data[224]=13; data[225]=(byte)-114; data[226]=(byte)-128; data[227]=94;
        data[228]=(byte)-101; data[229]=43; data[230]=(byte)-15; data[231]=(byte)-49;
        data[232]=127; data[233]=(byte)-111; data[234]=54; data[235]=40;
        data[236]=(byte)-81; data[237]=97; data[238]=52; data[239]=(byte)-42;
        data[240]=113; data[241]=(byte)-12; data[242]=126; data[243]=98;
        data[244]=(byte)-92; data[245]=20; data[246]=(byte)-46; data[247]=(byte)-119;
        data[248]=14; data[249]=(byte)-2; data[250]=79; data[251]=15;
        data[252]=(byte)-2; data[253]=(byte)-115; data[254]=111; data[255]=118;
        data[256]=(byte)-123; data[257]=94; data[258]=(byte)-30; data[259]=(byte)-42;
        data[260]=(byte)-79; data[261]=(byte)-4; data[262]=120; data[263]=(byte)-120;
        data[264]=(byte)-47; data[265]=(byte)-16; data[266]=(byte)-10; data[267]=(byte)-120;
        data[268]=(byte)-71; data[269]=82; data[270]=(byte)-95; data[271]=3;
        data[272]=95; data[273]=10; data[274]=74; data[275]=(byte)-45;
        data[276]=48; data[277]=(byte)-70; data[278]=(byte)-29; data[279]=(byte)-69;
        data[280]=(byte)-17; data[281]=(byte)-92; data[282]=96; data[283]=117;
        data[284]=64; data[285]=39; data[286]=119; data[287]=(byte)-13;
        data[288]=(byte)-126; data[289]=(byte)-47; data[290]=(byte)-82; data[291]=7;
        data[292]=25; data[293]=86; data[294]=(byte)-66; data[295]=(byte)-87;
        data[296]=103; data[297]=27; data[298]=54; data[299]=53;
        data[300]=(byte)-103; data[301]=58; data[302]=101; data[303]=36;
        data[304]=(byte)-54; data[305]=(byte)-40; data[306]=48; data[307]=(byte)-37;
        data[308]=(byte)-77; data[309]=(byte)-21; data[310]=(byte)-26; data[311]=(byte)-28;
        data[312]=51; data[313]=(byte)-29; data[314]=8; data[315]=(byte)-11;
        data[316]=74; data[317]=22; data[318]=94; data[319]=42;
        data[320]=(byte)-78; data[321]=(byte)-40; data[322]=64; data[323]=(byte)-19;
        data[324]=(byte)-111; data[325]=25; data[326]=58; data[327]=(byte)-6;
        data[328]=70; data[329]=36; data[330]=17; data[331]=38;
        data[332]=(byte)-37; data[333]=70; data[334]=(byte)-3; data[335]=(byte)-94;
        data[336]=(byte)-111; data[337]=(byte)-12; data[338]=35; data[339]=35;
        data[340]=18; data[341]=(byte)-51; data[342]=11; data[343]=68;
        data[344]=(byte)-124; data[345]=(byte)-30; data[346]=(byte)-94; data[347]=(byte)-49;
        data[348]=82; data[349]=89; data[350]=(byte)-57; data[351]=106;
        data[352]=(byte)-6; data[353]=88; data[354]=(byte)-38; data[355]=(byte)-18;
        data[356]=(byte)-96; data[357]=(byte)-36; data[358]=10; data[359]=(byte)-64;
        data[360]=3; data[361]=(byte)-117; data[362]=36; data[363]=88;
        data[364]=40; data[365]=(byte)-74; data[366]=45; data[367]=123;
        data[368]=36; data[369]=0; data[370]=(byte)-68; data[371]=(byte)-38;
        data[372]=112; data[373]=(byte)-115; data[374]=(byte)-10; data[375]=(byte)-7;
        data[376]=7; data[377]=9; data[378]=50; data[379]=(byte)-59;
        data[380]=69; data[381]=9; data[382]=(byte)-8; data[383]=(byte)-35;
        data[384]=(byte)-20; data[385]=71; data[386]=(byte)-45; data[387]=(byte)-105;
        data[388]=(byte)-92; data[389]=(byte)-80; data[390]=(byte)-115; data[391]=62;
        data[392]=101; data[393]=72; data[394]=110; data[395]=16;
        data[396]=15; data[397]=(byte)-90; data[398]=(byte)-21; data[399]=67;
        data[400]=(byte)-69; data[401]=(byte)-61; data[402]=(byte)-82; data[403]=(byte)-82;
        data[404]=52; data[405]=(byte)-59; data[406]=(byte)-40; data[407]=49;
        data[408]=18; data[409]=110; data[410]=114; data[411]=100;
        data[412]=(byte)-67; data[413]=(byte)-98; data[414]=(byte)-47; data[415]=(byte)-127;
        data[416]=39; data[417]=40; data[418]=45; data[419]=(byte)-15;
        data[420]=(byte)-8; data[421]=(byte)-119; data[422]=(byte)-113; data[423]=97;
        data[424]=50; data[425]=15; data[426]=(byte)-8; data[427]=33;
        data[428]=101; data[429]=(byte)-125; data[430]=(byte)-55; data[431]=(byte)-28;
        data[432]=(byte)-37; data[433]=92; data[434]=51; data[435]=(byte)-83;
        data[436]=19; data[437]=127; data[438]=76; data[439]=(byte)-31;
        data[440]=(byte)-20; data[441]=122; data[442]=55; data[443]=90;
        data[444]=(byte)-38; data[445]=(byte)-11; data[446]=109; data[447]=41;
        data[448]=127; data[449]=72; data[450]=86; data[451]=22;
        data[452]=120; data[453]=47; data[454]=(byte)-115; data[455]=46;
        data[456]=95; data[457]=(byte)-94; data[458]=(byte)-23; data[459]=(byte)-57;
        data[460]=(byte)-20; data[461]=(byte)-21; data[462]=60; data[463]=117;
        data[464]=(byte)-118; data[465]=(byte)-128; data[466]=66; data[467]=42;
        data[468]=75; data[469]=(byte)-62; data[470]=107; data[471]=(byte)-103;
        data[472]=103; data[473]=(byte)-107; data[474]=(byte)-111; data[475]=(byte)-37;
        data[476]=(byte)-16; data[477]=(byte)-33; data[478]=(byte)-80; data[479]=96;
        data[480]=(byte)-125; data[481]=(byte)-60; data[482]=126; data[483]=127;
        data[484]=(byte)-16; data[485]=(byte)-86; data[486]=57; data[487]=(byte)-104;
        data[488]=(byte)-20; data[489]=68; data[490]=53; data[491]=(byte)-46;
        data[492]=(byte)-85; data[493]=(byte)-27; data[494]=(byte)-38; data[495]=(byte)-16;
        data[496]=(byte)-64; data[497]=(byte)-109; data[498]=37; data[499]=(byte)-88;
        data[500]=(byte)-35; data[501]=(byte)-47; data[502]=(byte)-23; data[503]=(byte)-104;
        data[504]=5; data[505]=65; data[506]=(byte)-23; data[507]=62;
        data[508]=26; data[509]=65; data[510]=(byte)-122; data[511]=1;
        data[512]=(byte)-114; data[513]=53; data[514]=(byte)-76; data[515]=124;
        data[516]=26; data[517]=22; data[518]=64; data[519]=62;
        data[520]=(byte)-127; data[521]=(byte)-63; data[522]=104; data[523]=74;
        data[524]=(byte)-111; data[525]=72; data[526]=82; data[527]=99;
        data[528]=(byte)-96; data[529]=18; data[530]=(byte)-116; data[531]=(byte)-16;
        data[532]=25; data[533]=99; data[534]=29; data[535]=15;
        data[536]=(byte)-91; data[537]=61; data[538]=124; data[539]=65;
        data[540]=119; data[541]=(byte)-57; data[542]=(byte)-49; data[543]=(byte)-120;
        data[544]=47; data[545]=84; data[546]=120; data[547]=(byte)-117;
        data[548]=(byte)-10; data[549]=(byte)-25; data[550]=(byte)-117; data[551]=4;
        data[552]=63; data[553]=45; data[554]=75; data[555]=(byte)-63;
        data[556]=(byte)-11; data[557]=(byte)-72; data[558]=104; data[559]=73;
        data[560]=(byte)-60; data[561]=(byte)-17; data[562]=49; data[563]=(byte)-35;
        data[564]=59; data[565]=46; data[566]=94; data[567]=85;
        data[568]=(byte)-30; data[569]=(byte)-8; data[570]=62; data[571]=109;
        data[572]=0; data[573]=(byte)-14; data[574]=72; data[575]=(byte)-47;
        data[576]=(byte)-68; data[577]=25; data[578]=95; data[579]=(byte)-2;
        data[580]=86; data[581]=(byte)-15; data[582]=76; data[583]=125;
        data[584]=40; data[585]=(byte)-68; data[586]=(byte)-96; data[587]=(byte)-43;
        data[588]=(byte)-9; data[589]=80; data[590]=(byte)-76; data[591]=37;
        data[592]=84; data[593]=47; data[594]=(byte)-90; data[595]=(byte)-14;
        data[596]=53; data[597]=30; data[598]=121; data[599]=111;
        data[600]=74; data[601]=(byte)-20; data[602]=77; data[603]=10;
        data[604]=(byte)-53; data[605]=88; data[606]=90; data[607]=(byte)-4;
        data[608]=(byte)-78; data[609]=(byte)-39; data[610]=50; data[611]=(byte)-77;
        data[612]=(byte)-101; data[613]=96; data[614]=(byte)-15; data[615]=29;
        data[616]=(byte)-90; data[617]=(byte)-25; data[618]=(byte)-77; data[619]=33;
        data[620]=123; data[621]=11; data[622]=101; data[623]=76;
        data[624]=16; data[625]=(byte)-109; data[626]=(byte)-19; data[627]=33;
        data[628]=(byte)-39; data[629]=79; data[630]=99; data[631]=111;
        data[632]=(byte)-119; data[633]=(byte)-43; data[634]=(byte)-118; data[635]=121;
        data[636]=(byte)-40; data[637]=(byte)-8; data[638]=(byte)-37; data[639]=14;
        data[640]=54; data[641]=40; data[642]=(byte)-17; data[643]=97;
        data[644]=(byte)-85; data[645]=(byte)-74; data[646]=(byte)-58; data[647]=27;
        data[648]=120; data[649]=4; data[650]=(byte)-63; data[651]=(byte)-71;
        data[652]=111; data[653]=112; data[654]=22; data[655]=(byte)-18;
        data[656]=14; data[657]=10; data[658]=112; data[659]=123;
        data[660]=(byte)-103; data[661]=(byte)-76; data[662]=(byte)-3; data[663]=(byte)-55;
        data[664]=(byte)-106; data[665]=(byte)-19; data[666]=(byte)-71; data[667]=102;
        data[668]=22; data[669]=(byte)-79; data[670]=(byte)-108; data[671]=50;
        data[672]=(byte)-115; data[673]=80; data[674]=29; data[675]=(byte)-3;
        data[676]=(byte)-82; data[677]=(byte)-114; data[678]=(byte)-122; data[679]=72;
        data[680]=(byte)-128; data[681]=(byte)-61; data[682]=65; data[683]=(byte)-11;
        data[684]=17; data[685]=0; data[686]=(byte)-27; data[687]=115;
        data[688]=32; data[689]=19; data[690]=123; data[691]=114;
        data[692]=56; data[693]=(byte)-39; data[694]=30; data[695]=(byte)-73;
        data[696]=(byte)-107; data[697]=77; data[698]=(byte)-48; data[699]=(byte)-9;
        data[700]=89; data[701]=65; data[702]=80; data[703]=48;
        data[704]=81; data[705]=(byte)-47; data[706]=(byte)-112; data[707]=71;
        data[708]=10; data[709]=(byte)-56; data[710]=2; data[711]=37;
        data[712]=100; data[713]=95; data[714]=(byte)-5; data[715]=115;
        data[716]=(byte)-97; data[717]=(byte)-111; data[718]=16; data[719]=117;
        data[720]=1; data[721]=115; data[722]=26; data[723]=96;
        data[724]=89; data[725]=114; data[726]=45; data[727]=5;
        data[728]=(byte)-98; data[729]=1; data[730]=83; data[731]=(byte)-92;
        data[732]=101; data[733]=(byte)-78; data[734]=(byte)-100; data[735]=99;
        data[736]=(byte)-63; data[737]=32; data[738]=41; data[739]=41;
        data[740]=(byte)-3; data[741]=(byte)-99; data[742]=(byte)-34; data[743]=(byte)-96;
        data[744]=(byte)-25; data[745]=(byte)-71; data[746]=92; data[747]=57;
        data[748]=(byte)-37; data[749]=17; data[750]=(byte)-33; data[751]=(byte)-95;
        data[752]=112; data[753]=(byte)-72; data[754]=(byte)-95; data[755]=(byte)-120;
        data[756]=(byte)-50; data[757]=(byte)-15; data[758]=(byte)-2; data[759]=(byte)-109;
        data[760]=9; data[761]=20; data[762]=(byte)-55; data[763]=124;
        data[764]=67; data[765]=(byte)-1; data[766]=(byte)-103; data[767]=(byte)-59;
        data[768]=(byte)-16; data[769]=(byte)-64; data[770]=126; data[771]=(byte)-80;
        data[772]=88; data[773]=78; data[774]=(byte)-116; data[775]=82;
        data[776]=(byte)-106; data[777]=3; data[778]=(byte)-63; data[779]=5;
        data[780]=102; data[781]=87; data[782]=(byte)-54; data[783]=93;
        data[784]=(byte)-106; data[785]=(byte)-31; data[786]=(byte)-124; data[787]=40;
        data[788]=69; data[789]=94; data[790]=(byte)-56; data[791]=66;
        data[792]=(byte)-86; data[793]=70; data[794]=58; data[795]=(byte)-63;
        data[796]=(byte)-50; data[797]=(byte)-27; data[798]=84; data[799]=82;
        data[800]=(byte)-63; data[801]=60; data[802]=5; data[803]=(byte)-90;
        data[804]=22; data[805]=(byte)-113; data[806]=103; data[807]=122;
        data[808]=77; data[809]=(byte)-77; data[810]=(byte)-17; data[811]=27;
        data[812]=126; data[813]=(byte)-89; data[814]=64; data[815]=(byte)-17;
        data[816]=53; data[817]=82; data[818]=51; data[819]=9;
        data[820]=(byte)-21; data[821]=(byte)-41; data[822]=104; data[823]=(byte)-10;
        data[824]=(byte)-56; data[825]=14; data[826]=19; data[827]=11;
        data[828]=61; data[829]=46; data[830]=101; data[831]=1;
        data[832]=74; data[833]=86; data[834]=47; data[835]=(byte)-6;
        data[836]=8; data[837]=41; data[838]=19; data[839]=27;
        data[840]=107; data[841]=(byte)-38; data[842]=(byte)-122; data[843]=96;
        data[844]=(byte)-69; data[845]=117; data[846]=(byte)-120; data[847]=(byte)-54;
        data[848]=98; data[849]=(byte)-87; data[850]=65; data[851]=(byte)-32;
        data[852]=(byte)-44; data[853]=33; data[854]=(byte)-88; data[855]=1;
        data[856]=89; data[857]=36; data[858]=(byte)-76; data[859]=(byte)-24;
        data[860]=94; data[861]=(byte)-91; data[862]=30; data[863]=110;
        data[864]=40; data[865]=3; data[866]=(byte)-82; data[867]=(byte)-79;
        data[868]=120; data[869]=(byte)-2; data[870]=118; data[871]=(byte)-111;
        data[872]=(byte)-77; data[873]=(byte)-110; data[874]=(byte)-75; data[875]=(byte)-12;
        data[876]=(byte)-78; data[877]=(byte)-2; data[878]=(byte)-126; data[879]=107;
        data[880]=13; data[881]=(byte)-106; data[882]=127; data[883]=44;
        data[884]=(byte)-120; data[885]=(byte)-1; data[886]=74; data[887]=(byte)-93;
        data[888]=77; data[889]=81; data[890]=74; data[891]=(byte)-118;
        data[892]=(byte)-29; data[893]=(byte)-19; data[894]=121; data[895]=70;
        data[896]=104; data[897]=(byte)-1; data[898]=5; data[899]=(byte)-45;
        data[900]=(byte)-112; data[901]=98; data[902]=(byte)-84; data[903]=(byte)-94;
        data[904]=(byte)-27; data[905]=68; data[906]=93; data[907]=(byte)-20;
        data[908]=(byte)-109; data[909]=(byte)-16; data[910]=1; data[911]=10;
        data[912]=(byte)-114; data[913]=(byte)-73; data[914]=(byte)-65; data[915]=124;
        data[916]=57; data[917]=(byte)-34; data[918]=(byte)-126; data[919]=(byte)-34;
        data[920]=126; data[921]=69; data[922]=(byte)-113; data[923]=(byte)-99;
        data[924]=(byte)-81; data[925]=16; data[926]=(byte)-24; data[927]=(byte)-63;
        data[928]=124; data[929]=8; data[930]=17; data[931]=(byte)-120;
        data[932]=55; data[933]=(byte)-6; data[934]=(byte)-79; data[935]=(byte)-71;
        data[936]=(byte)-13; data[937]=(byte)-94; data[938]=(byte)-41; data[939]=(byte)-59;
        data[940]=(byte)-64; data[941]=(byte)-69; data[942]=(byte)-78; data[943]=30;
        data[944]=62; data[945]=94; data[946]=(byte)-6; data[947]=8;
        data[948]=17; data[949]=10; data[950]=76; data[951]=27;
        data[952]=(byte)-61; data[953]=94; data[954]=(byte)-20; data[955]=(byte)-49;
        data[956]=(byte)-113; data[957]=55; data[958]=25; data[959]=(byte)-79;
        data[960]=(byte)-89; data[961]=(byte)-118; data[962]=16; data[963]=83;
        data[964]=94; data[965]=48; data[966]=26; data[967]=(byte)-97;
        data[968]=(byte)-21; data[969]=(byte)-41; data[970]=(byte)-122; data[971]=(byte)-23;
        data[972]=(byte)-100; data[973]=68; data[974]=103; data[975]=15;
        data[976]=(byte)-49; data[977]=(byte)-97; data[978]=46; data[979]=16;
        data[980]=(byte)-80; data[981]=0; data[982]=36; data[983]=(byte)-124;
        data[984]=(byte)-66; data[985]=(byte)-39; data[986]=54; data[987]=87;
        data[988]=(byte)-25; data[989]=(byte)-60; data[990]=31; data[991]=98;
        data[992]=(byte)-81; data[993]=(byte)-125; data[994]=(byte)-88; data[995]=5;
        data[996]=82; data[997]=45; data[998]=(byte)-43; data[999]=(byte)-111;
        data[1000]=68; data[1001]=(byte)-87; data[1002]=(byte)-104; data[1003]=104;
        data[1004]=(byte)-61; data[1005]=67; data[1006]=(byte)-65; data[1007]=111;
        data[1008]=126; data[1009]=(byte)-58; data[1010]=54; data[1011]=(byte)-48;
        data[1012]=(byte)-108; data[1013]=56; data[1014]=(byte)-127; data[1015]=11;
        data[1016]=24; data[1017]=(byte)-117; data[1018]=(byte)-92; data[1019]=48;
        data[1020]=(byte)-74; data[1021]=(byte)-113; data[1022]=8; data[1023]=48;
        data[1024]=112; data[1025]=(byte)-12; data[1026]=(byte)-125; data[1027]=15;
        data[1028]=(byte)-47; data[1029]=97; data[1030]=(byte)-112; data[1031]=(byte)-55;
        data[1032]=1; data[1033]=74; data[1034]=113; data[1035]=(byte)-119;
        data[1036]=(byte)-31; data[1037]=(byte)-91; data[1038]=82; data[1039]=7;
        data[1040]=75; data[1041]=(byte)-21; data[1042]=81; data[1043]=81;
        data[1044]=(byte)-92; data[1045]=(byte)-45; data[1046]=61; data[1047]=57;
        data[1048]=(byte)-55; data[1049]=(byte)-128; data[1050]=12; data[1051]=52;
        data[1052]=(byte)-71; data[1053]=(byte)-27; data[1054]=108; data[1055]=(byte)-13;
        data[1056]=84; data[1057]=(byte)-44; data[1058]=82; data[1059]=(byte)-115;
        data[1060]=(byte)-36; data[1061]=(byte)-30; data[1062]=37; data[1063]=125;
        data[1064]=33; data[1065]=(byte)-98; data[1066]=110; data[1067]=(byte)-74;
        data[1068]=122; data[1069]=115; data[1070]=71; data[1071]=(byte)-2;
        data[1072]=(byte)-65; data[1073]=26; data[1074]=(byte)-7; data[1075]=18;
        data[1076]=90; data[1077]=80; data[1078]=115; data[1079]=122;
        data[1080]=77; data[1081]=(byte)-64; data[1082]=11;
    }
}
