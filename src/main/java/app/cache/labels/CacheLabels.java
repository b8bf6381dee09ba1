/*
 * Defines a flat set of display strings for cache and junk categories, each a public static field
 * in one class with no methods, so callers read a label by field name and nothing here maps paths
 * or packages to labels. One entry, junkLabelFormat, is a format pattern to fill in rather than a
 * finished label.
 */
package app.cache.labels;

/**
 * Every field is public, static and not final, so any code can reassign a label at run time.
 * Because non-final fields are not compile-time constants, each read sees the current value rather
 * than a copy inlined when the caller was compiled. With no declared constructor, Java supplies a
 * public no-argument one, though every member is static.
 */
public class CacheLabels {
    /**
     * Labels are plain string literals, not resource lookups, so the text shown is exactly the
     * literal here whatever the device language.
     */
    public static String sygicMapResidual = "Sygic Map Residuals";
    public static String royalGameResidual = "Royal game Residual";
    public static String youai = "Youai";
    public static String game3dCache = "3D Game Cache";
    public static String qqGameResidual = "QQ Game Residual";
    public static String yiyaEducationResidual = "YiYa Education Residual";
    public static String cootek = "Cootek";
    public static String log = "Log";
    public static String greenLifeApps = "GreenLife Apps";
    /**
     * This is the first of several labels written in Chinese characters, and russianFreeBooks is
     * in Cyrillic. The source must be compiled with an encoding that matches the file, such as
     * UTF-8, or these literals come out garbled.
     */
    public static String yuYuHakusho = "幽游白书";
    public static String sohuNews = "搜狐新闻";
    public static String emptyFolders = "Empty folders";
    public static String denaCompany = "DeNA Co. Ltd";
    public static String hilikGameResidual = "hilik game Residual";
    public static String zhuoyigame = "zhuoyigame";
    public static String debugCache = "Debug Cache";
    public static String heroCraftCompany = "HeroCraft Ltd";
    public static String qiXiongGameResidual = "QiXiong game Residual";
    public static String crossField = "CrossField";
    public static String tempFiles = "Temp files";
    public static String playScape = "PlayScape";
    public static String playCrabGameResidual = "Play Crab Game Residual";
    public static String xungLe = "Xung Le";
    public static String cache = "Cache";
    public static String securaxCompany = "Securax LTD";
    public static String lakooGameResidual = "Lakoo game Residual";
    public static String budgeStudios = "Budge Studios";
    public static String miLogCache = "Mi Log Cache";
    public static String acerCompany = "Acer Inc";
    public static String joyceGameResidual = "Joyce game Residual";
    public static String popcap = "Popcap";
    public static String gameCache = "Game Cache";
    public static String xunlei = "xunlei";
    public static String sporeMiracleGameResidual = "Spore miracle game Residual";
    public static String joymGame = "Joym Game";
    public static String imageCache = "Image Cache";
    public static String neteaseGame = "Netease game";
    public static String swordSaintLegend = "剑圣传奇-军团的崛起";
    public static String iflytekInput = "讯飞输入法";
    public static String videoCache = "Video Cache";
    public static String kof97 = "kof97";
    public static String weckjGameResidual = "Weckj game Residual";
    public static String goSms = "GO SMS";
    public static String testData = "Test Data";
    public static String fishingJoy3 = "fishingjoy3";
    public static String yandexNavigatorResidual = "Yandex.Navigator Residual";
    public static String happyelementsGame = "happyelements game";
    public static String ubisoftEntertainment = "Ubisoft Entertainment";
    public static String spilGamesResidual = "Spil Games Residual";
    public static String tiantianFund = "天天基金";
    public static String cyou = "CYOU";
    public static String tinyScannerResidual = "Tiny Scanner Residual";
    public static String plantsVsZombies2 = "植物大战僵尸2";
    public static String superDreamInformation = "SuperDream Information";
    public static String touchtaoGameResidual = "Touchtao Game Residual";
    public static String linekongGame = "linekong game";
    public static String kongregate = "Kongregate";
    public static String soulHuntersResidual = "Soul Hunters Residual";
    public static String mobageGame = "mobage Game";
    public static String pocketgems = "Pocketgems";
    public static String venusPhotoEditor = "Venus-photo editor";
    public static String onemoreGame = "onemore Game";
    public static String scoompa = "Scoompa";
    public static String skyone = "skyone";
    public static String seekerGame = "seeker Ggame";
    public static String runtastic = "Runtastic";
    public static String g5eGames = "G5e Games";
    /**
     * Java identifiers cannot start with a digit, so labels that begin with a number put it later
     * in the field name. The same holds for launcher91, game198Residual, fifa91Residual and
     * uninstallResidual360.
     */
    public static String game6677 = "6677 Game";
    public static String misMarcadores = "MisMarcadores";
    public static String magmicGame = "magmic Game";
    /**
     * The literal has two spaces before Game, as do droidhenGame and starvisionCache.
     * String.equals matches only the exact spacing, so a comparison written with one space does
     * not match.
     */
    public static String droidStudioGame = "Droid Studio  Game";
    public static String bfGame = "BF Game";
    public static String aiFactoryGames = "AI Factory Games";
    public static String droidhenGame = "Droidhen  Game";
    public static String colopl = "COLOPL";
    public static String tencentGame = "tencent game";
    public static String vitalGames = "Vital Games";
    public static String hiDogs = "Hi! Dogs";
    public static String peakGames = "Peak Games";
    /**
     * The trailing space is the only difference from catStudioHkGame. The two are unequal under
     * equals and act as different keys, yet they look the same on screen.
     */
    public static String catStudioHkGameAlt = "Cat Studio HK game ";
    public static String hiKitties = "Hi! Kitties";
    public static String russianFreeBooks = "бесплатные книги";
    public static String factoryWidgets = "Factory widgets";
    public static String smilegateMegaport = "Smilegate Megaport";
    public static String ggeeGames = "G-GEE GAMES";
    public static String clauncherTheme = "clauncher theme";
    public static String zeptoLab = "ZeptoLab";
    public static String rocketmindGames = "rocketmind games";
    /**
     * This label and kobobooksAndroid are written as dotted package-style names, not as spaced
     * display text like most entries.
     */
    public static String pingerTextfree = "com.pinger.textfree";
    public static String liaapps = "liaapps";
    public static String kobobooksAndroid = "com.kobobooks.android";
    public static String thumbnails = "Thumbnails";
    public static String tjxmGame = "tjxm game";
    public static String camCard = "CamCard";
    public static String cubicsparrowGame = "cubicsparrow game";
    public static String cacheJunk = "Cache Junk";
    public static String mantanoSas = "Mantano SAS";
    public static String catDaddyGames = "Cat Daddy Games";
    public static String kate = "Kate";
    public static String obsoleteApks = "Obsolete APKs";
    public static String catStudioHkGame = "Cat Studio HK game";
    public static String starvisionCache = "starvision  cache";
    /**
     * Differs from pokercity by the "'s Game" suffix, so the two are separate labels with
     * overlapping text.
     */
    public static String pokercityGame = "Pokercity's Game";
    public static String residualJunkFiles = "Residual Junk Files";
    public static String zdworksResidual = "ZDworks Residual";
    public static String idotools = "iDOTOOLS";
    public static String playflockGame = "PlayFlock game";
    public static String adCache = "AD Cache";
    public static String cityMaps2GoResidual = "CityMaps2Go Residual";
    public static String avl = "AVL";
    public static String videoShow = "Video Show";
    public static String memoryBoost = "Memory Boost";
    public static String camelGamesResidual = "Camel Games Residual";
    public static String goKeyboardDevTeam = "GO Keyboard Dev Team";
    public static String videoShowThumbnails = "Video Show's thumbnails";
    public static String systemCache = "System Cache";
    public static String mafengwoMobileResidual = "Mafengwo Mobile Residual";
    public static String northPark = "NorthPark";
    public static String ucGame = "UC game";
    public static String customFilesAndFolders = "Custom Files and Folders";
    public static String telltaleGamesResidual = "Telltale Games Residual";
    public static String smartstudyPinkfong = "Smartstudy Pinkfong";
    public static String gomoGo = "GOMO Go";
    public static String corruptedFile = "Corrupted File";
    public static String fishingJoyResidual = "Fishing Joy Residual";
    public static String boonieBearsFarm = "熊出没之熊大农场";
    public static String bigfansStudio = "BigFans Studio";
    public static String weplayGameResidual = "WePlay Game Residual";
    public static String fishingJoy2Residual = "Fishing Joy2 Residual";
    public static String tweetCaster = "TweetCaster";
    public static String handcent = "Handcent";
    public static String gluGwalletResidual = "Glu Gwallet Residual";
    public static String boyaaGameResidual = "Boyaa Game Residual";
    public static String recruitHoldings = "Recruit Holdings";
    public static String uninstallResidual360 = "360卸载残留";
    public static String tuyooGameResidual = "Tuyoo Game Residual";
    /**
     * Holds exactly the same text as qqGameResidual, so a value compared against either field
     * gives the same answer and the two cannot be told apart by content. They are distinct fields,
     * so reassigning one leaves the other unchanged.
     */
    public static String qqGameResidual2 = "QQ Game Residual";
    public static String mynetHaber = "Mynet Haber";
    public static String sdgGame = "sdg game";
    public static String uselessGameCache = "Useless Game Cache";
    public static String nuannuanNewResidual = "Nuannuan New Residual";
    public static String fishingMan = "钓鱼人";
    public static String launcher91 = "91 launcher";
    public static String icloudZoneResidual = "ICloudZone Residual";
    public static String douGouResidual = "Dou Gou Residual";
    public static String autonaviMap = "高德地图";
    public static String ezweatherWidget = "ezweather widget";
    /**
     * A game's cache and its residual are separate entries here and in degooGameResidual. The same
     * goes for tencentGameCache and tencentGameResidual, so each kind keeps its own label.
     */
    public static String degooGameCache = "Degoo Game Cache";
    public static String mofGameResidual = "Mof Game Residual";
    public static String felink = "felink";
    public static String tap4funGames = "Tap4fun games";
    public static String degooGameResidual = "Degoo Game Residual";
    public static String moqikakaResidual = "Moqikaka Residual";
    public static String photoGrid = "Photo Grid";
    public static String esFileExplorer = "ES File Explorer";
    public static String game6677Residual = "6677 Game Residual";
    public static String qihooResidual = "360 Qihoo Residual";
    public static String oupengBrowser = "欧朋浏览器";
    public static String qianxun = "Qianxun";
    public static String sinyeeResidual = "Sinyee Residual";
    public static String fcNesGameResidual = "FC NES Game Residual";
    public static String baoruanDesktop = "宝软桌面";
    public static String stovePlatformCache = "Stove Platform cache";
    public static String mominisResidual = "Mominis Residual";
    public static String locojoyGameResidual = "Locojoy Game Residual";
    public static String overtimeRecorder = "记加班、打工圈";
    public static String ojsar = "OJSAR";
    /**
     * Case differs from the "HeroCraft" in heroCraftCompany, and equals is case-sensitive, so the
     * shared stem does not make these labels compare equal. Likewise, tencentGame's lowercase text
     * differs from the capitalised Tencent labels.
     */
    public static String herocraftResidual = "Herocraft Residual";
    public static String chengguangGames = "橙光游戏";
    public static String lk = "LK";
    public static String atlogisMap = "Atlogis Map";
    public static String greenLeafTranslatorResidual = "GreenLeaf Translator Residual";
    public static String king2Residual = "King 2 Residual";
    public static String mapbarMap = "Mapbar Map";
    public static String drawStickman = "Draw a Stickman";
    public static String pokercity = "Pokercity";
    public static String cuttCompanyResidual = "Cutt Company Residual";
    public static String trendmicro = "Trendmicro";
    public static String historyCache = "History Cache";
    public static String yodawnlaGameResidual = "Yodawnla Game Residual";
    public static String game198Residual = "198game Residual";
    public static String cm = "CM";
    public static String smartMobileApp = "Smart mobile app";
    public static String gameloftResidual = "Gameloft Residual";
    public static String dianxinResidual = "Dianxin Residual";
    public static String neutroncode = "Neutroncode";
    public static String mobileSystems = "Mobile Systems";
    public static String tuomiGame = "Tuomi Game";
    public static String townshipResidual = "Township Residual";
    public static String ssSdk = "SS' SDK";
    public static String tencentGameCache = "Tencent Game Cache";
    /**
     * This is a String.format pattern whose %1$s takes the first argument. For example,
     * String.format(junkLabelFormat, "Log") yields "Log's junk", and a null argument yields
     * "null's junk". Calling format with no argument throws MissingFormatArgumentException.
     */
    public static String junkLabelFormat = "%1$s's junk";
    public static String fifa91Residual = "91fifa Residual";
    public static String gameStar = "Game Star";
    public static String tencentGameResidual = "Tencent Game Residual";
}
