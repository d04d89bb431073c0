/*
 * Gathers the application's shared values as constants in one interface: flags, timeouts in
 * milliseconds, file names, string keys and many numbered int and byte codes. Every field is
 * implicitly public, static and final, and each has a constant initializer, so the compiler copies
 * its value into every class that uses it. A changed value takes effect only once those classes
 * are recompiled. Several names share one value, and some families mix int and byte, so callers
 * must watch for duplicate switch labels and for narrowing.
 */
package cn.lorlalin.moplusand.constants;

public interface AppConfig {
	/**
	 * Kept as a String so the leading zeros survive; parsing it to an int would give 12243.
	 */
	String CLIENT_CODE = "00012243";
	/**
	 * The logging and debug switches here and below are compile-time false constants. The compiler
	 * may leave code inside an if on one of them out of the compiled class entirely, so turning
	 * one on needs the callers rebuilt.
	 */
	boolean LOG_TO_FILE = false;
	boolean LOG_NETWORK = false;
	boolean LOG_DATABASE = false;
	boolean LOG_UI = false;
	boolean LOG_PUSH = false;
	/**
	 * Ends in a hyphen, so a value appended to it joins with no separator; with VERSION_NAME it
	 * would read uplus-android-2.2.0.
	 */
	String USER_AGENT_PREFIX = "uplus-android-";
	String APP_BUILD_DATE = "20120619";
	/**
	 * Equal in value to MAX_ATTEMPTS below, but the two are separate names, and changing one
	 * leaves the other as it is.
	 */
	int MAX_RETRY_COUNT = 3;
	String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	String WEIXIN_APP_ID_ALT = "YOUR_WEIXIN_APP_ID_ALT";
	String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY";
	int SERVICE_ID = 553779201;
	/**
	 * STATE_IDLE to STATE_DONE are bytes 0 to 2. A byte constant accepts any int literal from -128
	 * to 127; a value outside that range does not compile without a cast.
	 */
	byte STATE_IDLE = 0;
	byte STATE_ACTIVE = 1;
	byte STATE_DONE = 2;
	/**
	 * The timeouts are declared out of size order. By value they run 30000 (30 s), 60000 (1 min),
	 * 120000 (2 min) and 300000 (5 min), with TIMEOUT_NONE at 0.
	 */
	int TIMEOUT_SHORT_MS = 30000;
	int TIMEOUT_LONG_MS = 120000;
	int TIMEOUT_MEDIUM_MS = 60000;
	int TIMEOUT_NONE = 0;
	int TIMEOUT_XLONG_MS = 300000;
	/**
	 * Same value as TIMEOUT_MEDIUM_MS, 60000 ms or one minute.
	 */
	int INTERVAL_MS = 60000;
	int PAGE_SIZE = 100;
	int MAX_ATTEMPTS = 3;
	int MIN_ATTEMPTS = 2;
	/**
	 * Dividing a millisecond value by this gives seconds, so TIMEOUT_LONG_MS / ONE_SECOND_MS is
	 * 120. Int division drops the remainder, so 1500 / 1000 is 1.
	 */
	int ONE_SECOND_MS = 1000;

	boolean DEBUG_MODE = false;
	int LEVEL_2 = 2;
	int LEVEL_3 = 3;
	int EVENT_32800 = 32800;
	int EVENT_32801 = 32801;
	int EVENT_32802 = 32802;
	int EVENT_32901 = 32901;
	int EVENT_3900 = 3900;
	int EVENT_3901 = 3901;
	/**
	 * STATUS_ values are bytes. Comparing one with an int promotes the byte first, so
	 * STATUS_MINUS_5 == FAIL_MINUS_5 is true.
	 */
	byte STATUS_MINUS_1 = -1;
	byte STATUS_0 = 0;
	byte STATUS_1 = 1;
	byte STATUS_10 = 10;
	byte STATUS_2 = 2;
	byte STATUS_MINUS_5 = -5;
	byte STATUS_MINUS_6 = -6;
	int SWITCH_OFF = 0;
	int SWITCH_ON = 1;
	byte RESULT_2 = 2;
	byte RESULT_MINUS_2 = -2;
	byte RESULT_3 = 3;
	byte RESULT_4 = 4;
	byte RESULT_5 = 5;
	byte RESULT_MINUS_3 = -3;
	byte STEP_5 = 5;
	byte STEP_6 = 6;
	byte STEP_7 = 7;
	/**
	 * 180000 ms is three minutes, the same value as RETRY_INTERVAL_MS.
	 */
	int REFRESH_INTERVAL_MS = 180000;
	int INITIAL_COUNT = 0;
	int IMAGE_MODE_0 = 0;
	int IMAGE_MODE_1 = 1;
	int IMAGE_MODE_2 = 2;
	String TEMP_IMAGE_FILE ="IMG_TMP.jpg";
	int IMAGE_MODE_3 = 3;
	int IMAGE_MODE_4 = 4;
	int IMAGE_MODE_5 = 5;
	/**
	 * The .dat names here and below are bare file names with no directory part.
	 */
	String GLOBAL_HEAD_FILE ="moGlobalHead.dat";
	String CONNECT_FILE = "moConnect.dat";
	int CACHE_VERSION = 1;
	int SIZE_0 = 0;
	int SIZE_28 = 28;
	int SIZE_20 = 20;
	int SIZE_4 = 4;
	int LIMIT_20 = 20;
	int LIMIT_16 = 16;
	String VERSION_NAME ="2.2.0";
	byte KIND_4 = 4;
	byte KIND_5 = 5;
	byte KIND_6 = 6;
	byte KIND_9 = 9;
	int LIMIT_3 = 3;
	int LEVEL_0 = 0;
	int LEVEL_1 = 1;
	boolean DEBUG_HTTP = false;
	byte SIDE_2 = 2;
	int SCOPE_0 = 0;
	int SCOPE_1 = 1;
	int SCOPE_2 = 2;
	byte EMPTY_FLAG = 0;
	byte CLEAR_FLAG = 0;
	int TOGGLE_0 = 0;
	int TOGGLE_1 = 1;
	byte CATEGORY_0 = 0;
	byte CATEGORY_1 = 1;
	byte CATEGORY_2 = 2;
	byte CATEGORY_3 = 3;
	int CHOICE_0 = 0;
	int CHOICE_1 = 1;
	byte STAGE_0 = 0;
	byte STAGE_1 = 1;
	byte STAGE_2 = 2;
	byte STAGE_3 = 3;
	int ITEM_1 = 1;
	int ITEM_2 = 2;
	int ITEM_3 = 3;
	int ITEM_4 = 4;
	int ITEM_5 = 5;
	int ITEM_6 = 6;
	int ITEM_7 = 7;
	int ITEM_8 = 8;
	byte STEP_8 = 8;
	byte STEP_9 = 9;
	/**
	 * STEP_100 and STEP_101 still fit in a byte, whose largest value is 127.
	 */
	byte STEP_100 = 100;
	byte STEP_101 = 101;
	int SERIAL_START = 10001;
	/**
	 * The network type names are lower-case, so a case-sensitive equals against "WIFI" or "3G"
	 * would not match them.
	 */
	String NET_WIFI ="wifi";
	String NET_GPRS ="gprs";
	String NET_3G ="3g";
	int CONNECTION_1 = 1;
	int CONNECTION_2 = 2;
	boolean DEFAULT_SWITCH_ON = true;
	boolean DEFAULT_SWITCH_OFF = false;
	int RETRY_INTERVAL_MS = 180000;
	int ORDER_0 = 0;
	int ORDER_1 = 1;
	int ORDER_2 = 2;
	int ORDER_3 = 3;
	int SORT_0 = 0;
	int SORT_1 = 1;
	int SORT_2 = 2;
	byte PHASE_0 = 0;
	byte PHASE_1 = 1;
	byte PHASE_2 = 2;
	byte PHASE_3 = 3;
	int MIN_COUNT = 1;
	byte SIDE_1 = 1;
	boolean DEBUG_SOCKET = false;
	byte SLOT_6 = 6;
	byte SOURCE_0 = 0;
	byte SOURCE_1 = 1;
	byte SOURCE_2 = 2;
	int TARGET_0 = 0;
	int TARGET_1 = 1;
	int TARGET_2 = 2;
	int TARGET_3 = 3;
	int OFFSET_MINUS_10 = -10;
	int OFFSET_MINUS_1 = -1;
	int ROW_7 = 7;
	int ROW_9 = 9;
	int ROW_13 = 13;
	int ROW_23 = 23;
	int ROW_27 = 27;
	int ROW_31 = 31;
	int ROW_41 = 41;
	int ROW_52 = 52;
	int ROW_63 = 63;
	int COMMAND_65 = 65;
	int COMMAND_64 = 64;
	int COMMAND_66 = 66;
	int COMMAND_67 = 67;
	int COMMAND_68 = 68;
	int COMMAND_69 = 69;
	int COMMAND_70 = 70;
	int ITEM_9 = 9;
	int ITEM_10 = 10;
	int ITEM_11 = 11;
	int ITEM_12 = 12;
	int ITEM_13 = 13;
	int ITEM_14 = 14;
	int ITEM_15 = 15;
	int ITEM_16 = 16;
	int ITEM_17 = 17;
	int ITEM_18 = 18;
	int ITEM_19 = 19;
	int ITEM_103 = 103;
	int ITEM_104 = 104;
	int ITEM_105 = 105;
	int ITEM_106 = 106;
	int ITEM_107 = 107;
	int ITEM_108 = 108;
	byte TIER_1 = 1;
	byte TIER_2 = 2;
	byte TIER_3 = 3;
	byte SLOT_0 = 0;
	byte SLOT_1 = 1;
	byte SLOT_2 = 2;
	byte SLOT_3 = 3;
	byte SLOT_4 = 4;
	byte SLOT_5 = 5;
	boolean DEBUG_CACHE = false;
	int COMMAND_97 = 97;
	int COMMAND_98 = 98;
	int COMMAND_99 = 99;
	int COMMAND_100 = 100;
	int COMMAND_101 = 101;
	int COMMAND_102 = 102;
	int COMMAND_103 = 103;
	int COMMAND_104 = 104;
	int COMMAND_105 = 105;
	int COMMAND_106 = 106;
	int COMMAND_107 = 107;
	int COMMAND_108 = 108;
	int COMMAND_109 = 109;
	int COMMAND_110 = 110;
	int COMMAND_111 = 111;
	int COMMAND_112 = 112;
	int COMMAND_113 = 113;
	/**
	 * These equal COMMAND_112 and COMMAND_113. Java rejects duplicate case constants, so a name
	 * and its repeat cannot both be case labels in one switch.
	 */
	int REPEAT_COMMAND_112 = 112;
	int REPEAT_COMMAND_113 = 113;
	int COMMAND_114 = 114;
	int COMMAND_115 = 115;
	int COMMAND_116 = 116;
	int COMMAND_117 = 117;
	int COMMAND_118 = 118;
	int COMMAND_119 = 119;
	int REQUEST_200 = 200;
	int COMMAND_71 = 71;
	int COMMAND_72 = 72;
	int COMMAND_73 = 73;
	int COMMAND_74 = 74;
	int COMMAND_75 = 75;
	int COMMAND_76 = 76;
	int COMMAND_77 = 77;
	int COMMAND_78 = 78;
	int COMMAND_79 = 79;
	int COMMAND_80 = 80;
	int COMMAND_81 = 81;
	int COMMAND_82 = 82;
	int COMMAND_83 = 83;
	int COMMAND_84 = 84;
	int COMMAND_85 = 85;
	int COMMAND_86 = 86;
	int COMMAND_87 = 87;
	int COMMAND_88 = 88;
	int COMMAND_89 = 89;
	int COMMAND_90 = 90;
	int COMMAND_91 = 91;
	int COMMAND_92 = 92;
	int COMMAND_93 = 93;
	int COMMAND_94 = 94;
	int COMMAND_95 = 95;
	int COMMAND_96 = 96;
	boolean DEBUG_IMAGES = false;
	int REQUEST_227 = 227;
	int REQUEST_228 = 228;
	int REQUEST_229 = 229;
	int REQUEST_230 = 230;
	int REQUEST_231 = 231;
	/**
	 * Same values as REQUEST_230 and REQUEST_231, with the same limit on sharing one switch.
	 */
	int REPEAT_REQUEST_230 = 230;
	int REPEAT_REQUEST_231 = 231;
	int REQUEST_232 = 232;
	int REQUEST_233 = 233;
	int REQUEST_234 = 234;
	int REQUEST_235 = 235;
	int REQUEST_236 = 236;
	int REQUEST_237 = 237;
	int REQUEST_238 = 238;
	int REQUEST_239 = 239;
	int REQUEST_240 = 240;
	int REQUEST_241 = 241;
	int REQUEST_242 = 242;
	int REQUEST_243 = 243;
	int REQUEST_244 = 244;
	int REQUEST_245 = 245;
	int REQUEST_246 = 246;
	int REQUEST_247 = 247;
	int REQUEST_248 = 248;
	int REQUEST_249 = 249;
	int REQUEST_250 = 250;
	/**
	 * The REQUEST_ codes sit in blocks that are not in numeric order; here 201 to 226 follow 227
	 * to 250. Look a value up by name, not by position.
	 */
	int REQUEST_201 = 201;
	int REQUEST_202 = 202;
	int REQUEST_203 = 203;
	int REQUEST_204 = 204;
	int REQUEST_205 = 205;
	int REQUEST_206 = 206;
	int REQUEST_207 = 207;
	int REQUEST_208 = 208;
	int REQUEST_209 = 209;
	int REQUEST_210 = 210;
	int REQUEST_211 = 211;
	int REQUEST_212 = 212;
	int REQUEST_213 = 213;
	int REQUEST_214 = 214;
	int REQUEST_215 = 215;
	int REQUEST_216 = 216;
	int REQUEST_217 = 217;
	int REQUEST_218 = 218;
	int REQUEST_219 = 219;
	int REQUEST_220 = 220;
	int REQUEST_221 = 221;
	int REQUEST_222 = 222;
	int REQUEST_223 = 223;
	int REQUEST_224 = 224;
	int REQUEST_225 = 225;
	int REQUEST_226 = 226;
	boolean DEBUG_LOCATION = false;
	int REQUEST_277 = 277;
	int REQUEST_278 = 278;
	int REQUEST_279 = 279;
	int REQUEST_280 = 280;
	int REQUEST_281 = 281;
	int REQUEST_282 = 282;
	int REQUEST_283 = 283;
	int REQUEST_284 = 284;
	int REQUEST_285 = 285;
	int REQUEST_286 = 286;
	int REQUEST_287 = 287;
	int REQUEST_288 = 288;
	int REQUEST_289 = 289;
	int REQUEST_290 = 290;
	int REQUEST_291 = 291;
	int REQUEST_292 = 292;
	int REQUEST_293 = 293;
	int REQUEST_294 = 294;
	int REQUEST_295 = 295;
	int REQUEST_296 = 296;
	int REQUEST_297 = 297;
	int REQUEST_298 = 298;
	int REQUEST_299 = 299;
	int REQUEST_300 = 300;
	int REQUEST_301 = 301;
	int REQUEST_302 = 302;
	int REQUEST_251 = 251;
	int REQUEST_252 = 252;
	int REQUEST_253 = 253;
	int REQUEST_254 = 254;
	int REQUEST_255 = 255;
	int REQUEST_256 = 256;
	int REQUEST_257 = 257;
	int REQUEST_258 = 258;
	int REQUEST_259 = 259;
	int REQUEST_260 = 260;
	int REQUEST_261 = 261;
	int REQUEST_262 = 262;
	int REQUEST_263 = 263;
	int REQUEST_264 = 264;
	int REQUEST_265 = 265;
	int REQUEST_266 = 266;
	int REQUEST_267 = 267;
	int REQUEST_268 = 268;
	int REQUEST_269 = 269;
	int REQUEST_270 = 270;
	int REQUEST_271 = 271;
	int REQUEST_272 = 272;
	int REQUEST_273 = 273;
	int REQUEST_274 = 274;
	int REQUEST_275 = 275;
	int REQUEST_276 = 276;
	boolean DEBUG_AUDIO = false;
	int REQUEST_328 = 328;
	int REQUEST_329 = 329;
	int REQUEST_330 = 330;
	int REQUEST_331 = 331;
	int REQUEST_332 = 332;
	int REQUEST_333 = 333;
	int REQUEST_334 = 334;
	int REQUEST_335 = 335;
	int REQUEST_336 = 336;
	int REQUEST_337 = 337;
	int REQUEST_338 = 338;
	int REQUEST_339 = 339;
	int REQUEST_340 = 340;
	int REQUEST_341 = 341;
	int REQUEST_342 = 342;
	int REQUEST_343 = 343;
	int REQUEST_344 = 344;
	int REQUEST_345 = 345;
	int REQUEST_346 = 346;
	int REQUEST_347 = 347;
	int REQUEST_348 = 348;
	int REQUEST_349 = 349;
	int REQUEST_350 = 350;
	int REQUEST_351 = 351;
	int REQUEST_352 = 352;
	int REQUEST_353 = 353;
	/**
	 * Same value as REQUEST_302 above.
	 */
	int REPEAT_REQUEST_302 = 302;
	int REQUEST_303 = 303;
	int REQUEST_304 = 304;
	int REQUEST_305 = 305;
	int REQUEST_306 = 306;
	int REQUEST_307 = 307;
	int REQUEST_308 = 308;
	int REQUEST_309 = 309;
	int REQUEST_310 = 310;
	int REQUEST_311 = 311;
	int REQUEST_312 = 312;
	int REQUEST_313 = 313;
	int REQUEST_314 = 314;
	int REQUEST_315 = 315;
	int REQUEST_316 = 316;
	int REQUEST_317 = 317;
	int REQUEST_318 = 318;
	int REQUEST_319 = 319;
	int REQUEST_320 = 320;
	int REQUEST_321 = 321;
	int REQUEST_322 = 322;
	int REQUEST_323 = 323;
	int REQUEST_324 = 324;
	int REQUEST_325 = 325;
	int REQUEST_326 = 326;
	int REQUEST_327 = 327;
	boolean DEBUG_VIDEO = false;
	int REQUEST_380 = 380;
	int REQUEST_381 = 381;
	int REQUEST_382 = 382;
	int REQUEST_383 = 383;
	int REQUEST_384 = 384;
	int REQUEST_385 = 385;
	int REQUEST_386 = 386;
	int REQUEST_387 = 387;
	int REQUEST_388 = 388;
	int REQUEST_389 = 389;
	int REQUEST_390 = 390;
	int REQUEST_391 = 391;
	int REQUEST_392 = 392;
	int REQUEST_393 = 393;
	int REQUEST_394 = 394;
	int REQUEST_395 = 395;
	int REQUEST_396 = 396;
	int REQUEST_397 = 397;
	int REQUEST_398 = 398;
	int REQUEST_399 = 399;
	int REQUEST_400 = 400;
	int REQUEST_401 = 401;
	int REQUEST_402 = 402;
	int REQUEST_403 = 403;
	int REQUEST_404 = 404;
	int REQUEST_405 = 405;
	int REQUEST_354 = 354;
	int REQUEST_355 = 355;
	int REQUEST_356 = 356;
	int REQUEST_357 = 357;
	int REQUEST_358 = 358;
	int REQUEST_359 = 359;
	int REQUEST_360 = 360;
	int REQUEST_361 = 361;
	int REQUEST_362 = 362;
	int REQUEST_363 = 363;
	int REQUEST_364 = 364;
	int REQUEST_365 = 365;
	int REQUEST_366 = 366;
	int REQUEST_367 = 367;
	int REQUEST_368 = 368;
	int REQUEST_369 = 369;
	int REQUEST_370 = 370;
	int REQUEST_371 = 371;
	int REQUEST_372 = 372;
	int REQUEST_373 = 373;
	int REQUEST_374 = 374;
	int REQUEST_375 = 375;
	int REQUEST_376 = 376;
	int REQUEST_377 = 377;
	int REQUEST_378 = 378;
	int REQUEST_379 = 379;
	boolean DEBUG_PAYMENT = false;
	/**
	 * CODE_8011 to CODE_8014 come before CODE_8001 to CODE_8010 further down; together they cover
	 * 8001 to 8014 without gaps.
	 */
	int CODE_8011 = 8011;
	int CODE_8012 = 8012;
	int CODE_8013 = 8013;
	int CODE_8014 = 8014;
	int CODE_9001 = 9001;
	int CODE_9002 = 9002;
	int CODE_9003 = 9003;
	int CODE_10000 = 10000;
	int CODE_10001 = 10001;
	int CODE_10002 = 10002;
	int CODE_10003 = 10003;
	int CODE_10004 = 10004;
	int CODE_10005 = 10005;
	int CODE_10006 = 10006;
	int CODE_10007 = 10007;
	int CODE_10008 = 10008;
	int CODE_10009 = 10009;
	int CODE_10010 = 10010;
	int CODE_10011 = 10011;
	int CODE_10012 = 10012;
	int CODE_10013 = 10013;
	int CODE_10014 = 10014;
	int CODE_10015 = 10015;
	int CODE_10100 = 10100;
	int CODE_20001 = 20001;
	int CODE_20002 = 20002;
	int REQUEST_406 = 406;
	int REQUEST_407 = 407;
	int REQUEST_408 = 408;
	int REQUEST_409 = 409;
	int REQUEST_410 = 410;
	int REQUEST_411 = 411;
	int REQUEST_412 = 412;
	int REQUEST_413 = 413;
	int REQUEST_414 = 414;
	int REQUEST_415 = 415;
	int REQUEST_416 = 416;
	int PRIORITY_0 = 0;
	int PRIORITY_1 = 1;
	int PRIORITY_2 = 2;
	int PRIORITY_3 = 3;
	int PRIORITY_4 = 4;
	int CODE_8001 = 8001;
	int CODE_8002 = 8002;
	int CODE_8003 = 8003;
	int CODE_8004 = 8004;
	int CODE_8005 = 8005;
	int CODE_8006 = 8006;
	int CODE_8007 = 8007;
	int CODE_8008 = 8008;
	int CODE_8009 = 8009;
	int CODE_8010 = 8010;
	boolean DEBUG_SHARE = false;
	String FEMALE_TOP_GROUP_LIST_FILE = "femaletopgrouplist.dat";
	String TOP_CHILD_LIST_FILE = "topchildlist.dat";
	String HOME_ADS_FILE = "homeads.dat";
	int BASE_DATE = 20110828;
	int FIELD_0 = 0;
	int FIELD_1 = 1;
	int FIELD_2 = 2;
	int FIELD_3 = 3;
	int FIELD_4 = 4;
	int FIELD_5 = 5;
	int FIELD_6 = 6;
	int FIELD_7 = 7;
	int FIELD_8 = 8;
	int FIELD_9 = 9;
	int FIELD_16 = 16;
	int FIELD_17 = 17;
	int FIELD_18 = 18;
	int FIELD_19 = 19;
	int FIELD_20 = 20;
	int FIELD_21 = 21;
	int FIELD_22 = 22;
	int FIELD_23 = 23;
	int FIELD_24 = 24;
	/**
	 * Same value as FIELD_24, so the two cannot both be case labels in one switch.
	 */
	int REPEAT_FIELD_24 = 24;
	int FIELD_25 = 25;
	int FIELD_32 = 32;
	int SCREEN_1 = 1;
	int SCREEN_2 = 2;
	int SCREEN_3 = 3;
	int SCREEN_4 = 4;
	int SCREEN_5 = 5;
	int SCREEN_6 = 6;
	int SCREEN_7 = 7;
	int SCREEN_8 = 8;
	int SCREEN_9 = 9;
	int SCREEN_10 = 10;
	int SCREEN_11 = 11;
	int SCREEN_12 = 12;
	int SCREEN_13 = 13;
	int SCREEN_14 = 14;
	int SCREEN_15 = 15;
	/**
	 * These list file names start with an underscore while the condition files below do not; the
	 * underscore is part of each value.
	 */
	String CHARMS_LIST_FILE = "_charmslist.dat";
	String SEARCH_LIST_FILE = "_searchList.dat";
	String NEAR_LIST_FILE = "_nearlist.dat";
	String USER_LIKE_LIST_FILE = "_userlikelist.dat";
	String LIKE_USER_LIST_FILE = "_likeuserlist.dat";
	String CHARMS_CONDITION_FILE = "charmscondition.dat";
	String FRIEND_LIST_CONDITION_FILE = "friendlistconditon.dat";
	String FANS_LIST_CONDITION_FILE = "fanslistconditon.dat";
	int LIST_KIND_0 = 0;
	int LIST_KIND_1 = 1;
	String MALE_TOP_GROUP_LIST_FILE = "maletopgrouplist.dat";
	boolean DEBUG_ADS = false;
	int ZOOM_2 = 2;
	int LAYOUT_0 = 0;
	int LAYOUT_1 = 1;
	/**
	 * LAYOUT_0 and LAYOUT_1 are int, while LAYOUT_2 onward are byte. An int constant passed to a
	 * byte parameter needs a cast, because method calls, unlike assignments, do not narrow
	 * constants.
	 */
	byte LAYOUT_2 = 2;
	byte LAYOUT_3 = 3;
	byte LAYOUT_4 = 4;
	byte LAYOUT_6 = 6;
	int BATCH_SIZE = 20;
	int DIRECTION_1 = 1;
	int DIRECTION_2 = 2;
	String MERGE_IMAGE_FILE ="MERGE_IMAGE.png";
	String MERGE_HOME_IMAGE_PREFIX ="MERGE_HOME_IMAGE_";
	String DATABASE_NAME ="uplusdb";
	int LIMIT_30 = 30;
	/**
	 * Same values as SWITCH_OFF and SWITCH_ON, but typed byte.
	 */
	byte SWITCH_BYTE_OFF = 0;
	byte SWITCH_BYTE_ON = 1;
	int ENTRY_2321 = 2321;
	int ENTRY_2338 = 2338;
	int ENTRY_2355 = 2355;
	int ENTRY_2356 = 2356;
	int ENTRY_2357 = 2357;
	int SECTION_0 = 0;
	int SECTION_1 = 1;
	int SECTION_2 = 2;
	int SECTION_3 = 3;
	/**
	 * Same value as SECTION_0.
	 */
	int SECTION_RESET = 0;
	int FIELD_33 = 33;
	int LENGTH_30 = 30;
	String RESOURCE_DIR ="resource";
	String RESOURCE_2_DIR ="resource_2";
	int MASK_0 = 0;
	int MASK_1 = 1;
	int MASK_4 = 4;
	int MASK_8 = 8;
	String SINA_WEIBO = "sina_wb";
	String TENCENT_WEIBO = "tencent_wb";
	String WEIXIN_FRIEND = "weixin_hy";
	String WEIXIN_TIMELINE = "weixin_pyq";
	String QQ_ZONE = "qq_kj";
	String QQ_FRIEND = "qq_hy";
	String UG_ENTER = "ug_enter";
	String HEARTBEAT = "heartbeat";
	String UG_SETTING = "ug_setting";
	byte ENABLED_BYTE = 1;
	byte MARK_0 = 0;
	byte MARK_1 = 1;
	byte MARK_2 = 2;
	/**
	 * Same value as MARK_1.
	 */
	byte MARK_DEFAULT = 1;
	int SCALE_100 = 100;
	int SCALE_30 = 30;
	int SCALE_50 = 50;
	int ZOOM_1 = 1;
	boolean DEBUG_STATS = false;
	int ANSWER_1 = 1;
	int ANSWER_2 = 2;
	/**
	 * Key strings are compile-time constants and so are interned; the same literal written
	 * elsewhere is the same String object.
	 */
	String KEY_RESULT = "result";
	String KEY_REQ = "req";
	String KEY_RESP = "resp";
	String KEY_COMMAND = "command";
	String KEY_OBJ = "obj";
	int NOTICE_1 = 1;
	int NOTICE_2 = 2;
	int NOTICE_3 = 3;
	int NOTICE_4 = 4;
	int NOTICE_5 = 5;
	int NOTICE_6 = 6;
	int NOTICE_7 = 7;
	int NOTICE_8 = 8;
	int NOTICE_9 = 9;
	int NOTICE_10 = 10;
	int ALIGN_0 = 0;
	int ALIGN_1 = 1;
	int ALIGN_2 = 2;
	int POSITION_0 = 0;
	int POSITION_1 = 1;
	int POSITION_2 = 2;
	int CAPACITY_32 = 32;
	int CAPACITY_20 = 20;
	int ROUND_1 = 1;
	int GRADE_1 = 1;
	int GRADE_2 = 2;
	int GRADE_3 = 3;
	int GRADE_4 = 4;
	int GRADE_5 = 5;
	int FORMAT_1 = 1;
	int FORMAT_2 = 2;
	int LIMIT_12 = 12;
	int LIMIT_100 = 100;
	String TAB_CHARM = "tab_charm";
	String TAB_MESSAGE = "tab_message";
	String TAB_FACEWALL = "tab_facewall";
	String TAB_SETTING = "tab_setting";
	/**
	 * All these action strings share the prefix cn.lorlalin.receiver.action. and differ only in
	 * their last segment.
	 */
	String ACTION_UPDATE_AV_HEAD = "cn.lorlalin.receiver.action.update_avhead";
	String ACTION_UPDATE_NUM = "cn.lorlalin.receiver.action.update_num";
	String ACTION_UPDATE_VER = "cn.lorlalin.receiver.action.update_ver";
	String ACTION_UPDATE_TAB_INDEX = "cn.lorlalin.receiver.action.update_tab_index";
	String ACTION_UPDATE_VBLOG = "cn.lorlalin.receiver.action.update_vblog";
	String ACTION_CLOSE_HOME_GUEST = "cn.lorlalin.receiver.action.close_homeguest";
	String ACTION_CLOSE_FAST_REG = "cn.lorlalin.receiver.action.close_fastreg";
	String ACTION_CLOSE_PHOTO_HINT = "cn.lorlalin.receiver.action.close_photohint";
	String ACTION_SHOW_DIALOG = "cn.lorlalin.receiver.action.show_dialog";
	int REPLY_0 = 0;
	int REPLY_1 = 1;
	int REPLY_MINUS_1 = -1;
	int ANSWER_0 = 0;
	boolean DEBUG_UPDATE = false;
	int REASON_DEFAULT = 1;
	/**
	 * TEXT_1, LABEL_1 and TAG_1 hold the same text, and constant strings are interned, so ==
	 * between them is true. equals gives the same answer and does not depend on interning.
	 */
	String TEXT_1 ="1";
	String TEXT_2 ="2";
	String TEXT_3 ="3";
	String TEXT_4 ="4";
	String TEXT_5 ="5";
	String TEXT_6 ="6";
	String TEXT_7 ="7";
	String TEXT_8 ="8";
	String TEXT_9 ="9";
	String LABEL_1 ="1";
	String LABEL_2 ="2";
	String LABEL_3 ="3";
	String TAG_1 ="1";
	String TAG_2 ="2";
	String TAG_3 ="3";
	byte SHAPE_0 = 0;
	byte SHAPE_1 = 1;
	/**
	 * Begins with &, so it can only extend a URL that already has a query part after ?.
	 */
	String FROM_CLIENT_PARAM ="&from=client";
	/**
	 * Same value as ERROR_MINUS_5, both typed int, while STATUS_MINUS_5 holds -5 as a byte.
	 */
	int FAIL_MINUS_5 = -5;
	byte VARIANT_0 = 0;
	byte VARIANT_1 = 1;
	int FAIL_MINUS_6 = -6;
	int ERROR_MINUS_5 = -5;
	int SPAN_4 = 4;
	int SPAN_3 = 3;
	int ROUND_2 = 2;
	int QUOTA_200 = 200;
	int QUOTA_20 = 20;
	int QUOTA_100 = 100;
	int THRESHOLD_20 = 20;
	int THRESHOLD_10 = 10;
	int THRESHOLD_5 = 5;
	int CEILING_100 = 100;
	int CEILING_20 = 20;
	String YJ_SEPARATOR ="#yj#";
	byte MARKER_0 = 0;
	byte MARKER_1 = 1;
	/**
	 * Hours are kept as two-character strings, so 08 keeps its zero and compareTo orders them as
	 * the numbers would, with "08" before "22".
	 */
	String HOUR_22="22";
	String HOUR_08="08";
	int LIMIT_50 = 50;
	String MEDIA_MOUNTED ="ACTION_MEDIA_MOUNTED";
	String MEDIA_EJECT ="ACTION_MEDIA_EJECT";
	int WIDTH_256 = 256;
	int HEIGHT_256 = 256;
	int PART_1 = 1;
	int PART_2 = 2;
	int PART_3 = 3;
	int PART_4 = 4;
	int REASON_0 = 0;
	int REASON_1 = 1;
	int REASON_2 = 2;
	boolean DEBUG_CHAT = false;
	int MENU_103 = 103;
	int MENU_203 = 203;
	int MENU_303 = 303;
	int MENU_105 = 105;
	int MENU_205 = 205;
	int MENU_108 = 108;
	int MENU_305 = 305;
	int MENU_106 = 106;
	int MENU_206 = 206;
	int MENU_306 = 306;
	int MENU_107 = 107;
	int MENU_104 = 104;
	int MENU_401 = 401;
	int MENU_109 = 109;
	int MENU_207 = 207;
	int MENU_304 = 304;
	int MENU_110 = 110;
	/**
	 * These repeat MENU_103, MENU_203, MENU_303 and MENU_107 in value.
	 */
	int REPEAT_MENU_103 = 103;
	int REPEAT_MENU_203 = 203;
	int REPEAT_MENU_303 = 303;
	int REPEAT_MENU_107 = 107;
	byte ROLE_0 = 0;
	byte ROLE_1 = 1;
	byte ROLE_2 = 2;
	byte ROLE_3 = 3;
	byte ROLE_4 = 4;
	int RANK_2 = 2;
	int RANK_1 = 1;
	String STATE_WAIT ="wait";
	String STATE_LIVE ="live";
	String STATE_BRIGHT ="bright";
	String STATE_DEAD ="dead";
	byte DEGREE_1 = 1;
	byte DEGREE_2 = 2;
	byte DEGREE_3 = 3;
	byte DEGREE_4 = 4;
	byte DEGREE_5 = 5;
	/**
	 * Neither DELIMITER nor YJ_SEPARATOR contains a regular-expression metacharacter, so
	 * String.split treats each as literal text.
	 */
	String DELIMITER ="!Delimiter!";
	String NET_ERROR_EXCEPTION ="NETERROREXCEPTION";
	String PAYECO_PAY_END_ACTION ="com.payeco.plugin.payend.broadcast";
	int LANE_0 = 0;
	int LANE_1 = 1;
	int LANE_2 = 2;
	int FRAME_0 = 0;
	int FRAME_1 = 1;
	int FRAME_2 = 2;
	String DIGIT_0 ="0";
	String DIGIT_1 ="1";
	/**
	 * Both prefixes end in an underscore, so appending an index gives a name such as textview_3 or
	 * group_0.
	 */
	String TEXT_VIEW_PREFIX="textview_";
	String GROUP_PREFIX ="group_";
	int MENU_101 = 101;
	int MENU_102 = 102;
	boolean DEBUG_PROFILE = false;
	int INITIAL_POSITION = 0;
	int PANEL_0 = 0;
	int PANEL_1 = 1;
	int PANEL_2 = 2;
	int PANEL_3 = 3;
	int PANEL_4 = 4;
	int PANEL_5 = 5;
	int PANEL_6 = 6;
	String JUMP_UI_ACTION ="cn.lorlalin.moplusand.jumpui";
	/**
	 * In this group only ENABLE_COMPRESSION and ENABLE_PUSH are true; the rest are false.
	 */
	boolean ENABLE_COMPRESSION = true;
	boolean TEST_ENVIRONMENT = false;
	boolean MOCK_DATA = false;
	boolean SKIP_UPDATE_CHECK = false;
	boolean ENABLE_PUSH = true;
	boolean ENABLE_TRACE = false;
	boolean ENABLE_DUMP = false;
	boolean ENABLE_PROFILING = false;
	String SIGN_KEY = "YOUR_SIGN_KEY";

    String TEST_CHANNEL = "youjia_test";

    /**
     * Begins and ends with a hyphen, so it can sit between two other parts without any extra
     * separator.
     */
    String ANDROID_SUFFIX = "-android-";
}
