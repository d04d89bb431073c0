/*
 * Resolves themed images and colors by the integer KEY_ constants: while the current theme id is
 * nonzero, it looks under the app files dir in theme/<id> for a PNG, nine-patch, selector XML or
 * color.xml, and otherwise falls back to built-in resources from drawableResIds. getInstance
 * recomputes the static themeDir on every call, so callers should obtain the instance through it
 * before each lookup. Decoded bitmaps are cached by full file path in a BitmapLruCache, theme
 * colors by key in colorCache, and all parsed color names in colorValues; clearCache drops them.
 * Selector XML is handled by parsing the built-in selector with parseStateList, where each item
 * image is again looked up in the theme first through loadDrawableById.
 */
package cn.lorlalin.moplusand.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import cn.lorlalin.moplusand.logic.BitmapLruCache;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 主题资源：优先从当前主题目录加载图片和颜色，加载不到时使用内置资源。
 * 图片按 xhdpi > hdpi > mdpi > drawable 的优先度查找。
 */
public class ThemeResources {

    /**
     * Created lazily by getInstance; the constructor stays public, so other instances have their
     * own caches.
     */
    private static ThemeResources instance;

    /**
     * Each KEY_ value indexes drawableResIds, fileNames and colorNames; a new key must be added to
     * drawableResIds, or getDrawable and getColor throw on unboxing.
     */
    public static final int KEY_MAIN_TAB_FACEWALL = 0;

    public static final int KEY_TITLE_BACK = 1;

    public static final int KEY_TITLE_OVERFLOW = 2;

    public static final int KEY_EDITTEXT_BG = 3;

    public static final int KEY_CHAT_EXP_IMAGE = 4;

    public static final int KEY_CHAT_VOICE = 5;

    public static final int KEY_CHAT_KEYBOARD = 6;

    public static final int KEY_CHAT_OPERATE = 7;

    public static final int KEY_CHAT_BG = 8;

    public static final int KEY_MY_CHAT = 9;

    public static final int KEY_OTHER_CHAT = 10;

    public static final int KEY_CHATROOM_BG = 11;

    public static final int KEY_CHAT_MYVIDEO_BG = 12;

    public static final int KEY_GIFT_CONTEXT = 13;

    public static final int KEY_CHATTO_VOICE_PLAYING = 14;

    public static final int KEY_CHATFROM_VOICE_PLAYING = 15;

    public static final int KEY_MYVIDEO_PALL = 16;

    public static final int KEY_ANIM_IMAGE1 = 17;

    public static final int KEY_ANIM_IMAGE2 = 18;

    public static final int KEY_VOICE_RCD_BTN_BG = 19;

    public static final int KEY_VOICE_BTN_TEXT = 20;

    public static final int KEY_OTHERVIDEO_BG = 21;

    public static final int KEY_OTHERVIDEO_PALL = 22;

    public static final int KEY_HEADER_BORDER = 23;

    public static final int KEY_TITLE_BACKGROUND = 24;

    public static final int KEY_TITLE_TEXT_COLOR = 25;

    public static final int KEY_MY_CHAT_TEXT_COLOR = 26;

    public static final int KEY_OTHER_CHAT_TEXT_COLOR = 27;


    /**
     * Static and rewritten by each getInstance call, so every instance reads the directory of the
     * theme current at the last getInstance.
     */
    private static String themeDir = "";
    /**
     * 16 KB scratch buffer created on first decode and reused as inTempStorage by every decode in
     * this instance.
     */
    private byte[] decodeBuffer = null;
    private final String drawableDir = "drawable";
    private final String mdpiDir = drawableDir + "-mdpi";// 160
    private final String hdpiDir = drawableDir + "-hdpi";// 240
    private final String xhdpiDir = drawableDir + "-xhdpi";// 320
    // 各种密度文件夹按优先级(从高到低)排列，第二行为对应的dpi
    private final String[][] densityDirs = new String[][]{
            {
                    xhdpiDir,
                    hdpiDir,
                    mdpiDir,
                    drawableDir
            },
            {
                    "320",
                    "240",
                    "160",
                    "160"
            }
    };
    /**
     * Same text as drawableDir, which findDrawableInfo stores as folderType for every .xml file,
     * so the XML check in getDrawable passes for each XML info.
     */
    private final String drawableFolder = "drawable";
    /**
     * Gives the single theme file color.xml in themeDir, which holds every theme color.
     */
    private final String colorFolder = "color";// 颜色都统一放在一个文件中
    private final String colorValueTag = "color_value";

    /**
     * Built-in fallback for every KEY_ constant, where 0 means no built-in. A key missing here
     * makes the Integer unboxing in getDrawable and getColor throw.
     */
    SparseArray<Integer> drawableResIds = new SparseArray<>();
    /**
     * Maps only the five color keys to the name attribute looked up in color.xml; other keys give
     * a null name, which getColor cannot find and so falls back.
     */
    HashMap<Integer, String> colorNames = new HashMap<>();
    /**
     * Theme file name per key; the extension picks the decoding branch, and keys absent here, such
     * as KEY_EDITTEXT_BG, skip the theme and use the built-in resource.
     */
    HashMap<Integer, String> fileNames = new HashMap<>();
    /**
     * Built-in selector XML parsed when the theme entry ends in .xml; the theme's own XML file is
     * neither checked nor read, only the item images it names are searched in the theme.
     */
    SparseArray<Integer> xmlResIds = new SparseArray<>();
    /**
     * Name-to-color table parsed once from color.xml; null until the first themed getColor and
     * again after clearCache, which forces a re-parse.
     */
    HashMap<String, Integer> colorValues = null;
    /**
     * Created by the first putBitmap, so getBitmap returns null until then.
     */
    BitmapLruCache bitmapCache = null;
    /**
     * Key to resolved theme color; keyed by key only, not by theme, so values stay until
     * clearCache even if the theme changes.
     */
    SparseArray<Integer> colorCache = new SparseArray<>();


    /**
     * The color keys hold R.color ids in drawableResIds, which getColor uses as its built-in
     * fallback.
     */
    public ThemeResources() {
        drawableResIds.append(KEY_MAIN_TAB_FACEWALL, R.drawable.main_tab_facewall);
        drawableResIds.append(KEY_TITLE_BACK, R.drawable.title_back_normal);
        drawableResIds.append(KEY_TITLE_OVERFLOW, R.drawable.title_overflow);
        drawableResIds.append(KEY_EDITTEXT_BG, R.drawable.edittext_bg_normal);
        drawableResIds.append(KEY_CHAT_EXP_IMAGE, R.drawable.chat_exp_image_normal);
        drawableResIds.append(KEY_CHAT_VOICE, R.drawable.chat_voice_normal);
        drawableResIds.append(KEY_CHAT_KEYBOARD, R.drawable.chat_keyboard_normal);
        drawableResIds.append(KEY_CHAT_OPERATE, R.drawable.chat_operate_normal);
        drawableResIds.append(KEY_CHAT_BG, 0);
        drawableResIds.append(KEY_MY_CHAT, R.drawable.mychat);
        drawableResIds.append(KEY_OTHER_CHAT, R.drawable.otherchat);
        drawableResIds.append(KEY_CHATROOM_BG, 0);
        drawableResIds.append(KEY_CHAT_MYVIDEO_BG, 0);
        drawableResIds.append(KEY_GIFT_CONTEXT, R.color.app_normal_fontcolor2);
        drawableResIds.append(KEY_CHATTO_VOICE_PLAYING, R.drawable.chatto_voice_playing);
        drawableResIds.append(KEY_CHATFROM_VOICE_PLAYING, R.drawable.chatfrom_voice_playing);
        drawableResIds.append(KEY_MYVIDEO_PALL, 0);
        drawableResIds.append(KEY_ANIM_IMAGE1, 0);
        drawableResIds.append(KEY_ANIM_IMAGE2, 0);
        drawableResIds.append(KEY_VOICE_RCD_BTN_BG, R.drawable.voice_rcd_btn_bg);
        drawableResIds.append(KEY_VOICE_BTN_TEXT, R.color.white);
        drawableResIds.append(KEY_OTHERVIDEO_BG, 0);
        drawableResIds.append(KEY_OTHERVIDEO_PALL, 0);
        drawableResIds.append(KEY_HEADER_BORDER, R.drawable.header_border);
        drawableResIds.append(KEY_TITLE_BACKGROUND, R.drawable.title_background_normal);
        drawableResIds.append(KEY_TITLE_TEXT_COLOR, R.color.app_normal_fontcolor1);
        drawableResIds.append(KEY_MY_CHAT_TEXT_COLOR, R.color.app_normal_fontcolor1);
        drawableResIds.append(KEY_OTHER_CHAT_TEXT_COLOR, R.color.app_normal_fontcolor1);

        colorNames.put(KEY_OTHER_CHAT_TEXT_COLOR, "otherchat_text_color");
        colorNames.put(KEY_MY_CHAT_TEXT_COLOR, "mychat_text_color");
        colorNames.put(KEY_TITLE_TEXT_COLOR, "title_text_color");
        colorNames.put(KEY_VOICE_BTN_TEXT, "voice_btn_text");
        colorNames.put(KEY_GIFT_CONTEXT, "gift_context");

        fileNames.put(KEY_MAIN_TAB_FACEWALL, "main_tab_facewall.9.png");
        fileNames.put(KEY_TITLE_BACK, "title_back_normal.png");
        fileNames.put(KEY_TITLE_OVERFLOW, "title_overflow.png");
        fileNames.put(KEY_CHAT_EXP_IMAGE, "chat_exp_image_normal.png");
        fileNames.put(KEY_CHAT_VOICE, "chat_voice_normal.png");
        fileNames.put(KEY_CHAT_KEYBOARD, "chat_keyboard_normal.png");
        fileNames.put(KEY_CHAT_OPERATE, "chat_operate_normal.png");
        fileNames.put(KEY_CHAT_BG, "chat_bg.9.png");
        fileNames.put(KEY_MY_CHAT, "mychat.xml");
        fileNames.put(KEY_OTHER_CHAT, "otherchat.xml");
        fileNames.put(KEY_CHATROOM_BG, "chatroom_bg.9.png");

        fileNames.put(KEY_CHAT_MYVIDEO_BG, "chat_myvideo_bg.9.png");
        fileNames.put(KEY_CHATTO_VOICE_PLAYING, "chatto_voice_playing.png");
        fileNames.put(KEY_CHATFROM_VOICE_PLAYING, "chatfrom_voice_playing.png");
        fileNames.put(KEY_MYVIDEO_PALL, "chat_message_myvideo_pall.9.png");
        fileNames.put(KEY_ANIM_IMAGE1, "anim_image1.png");
        fileNames.put(KEY_ANIM_IMAGE2, "anim_image2.png");
        fileNames.put(KEY_VOICE_RCD_BTN_BG, "voice_rcd_btn_bg.xml");
        fileNames.put(KEY_OTHERVIDEO_BG, "chat_othervideo_bg.9.png");
        fileNames.put(KEY_OTHERVIDEO_PALL, "chat_message_othervideo_pall.9.png");
        fileNames.put(KEY_HEADER_BORDER, "header_border.png");
        fileNames.put(KEY_TITLE_BACKGROUND, "title_bg.png");

        xmlResIds.put(KEY_MY_CHAT, R.drawable.mychat);
        xmlResIds.put(KEY_OTHER_CHAT, R.drawable.otherchat);
        xmlResIds.put(KEY_VOICE_RCD_BTN_BG, R.drawable.voice_rcd_btn_bg);
    }

    /**
     * Refreshes themeDir on every call from the app files dir and the current theme id, e.g. id 3
     * gives <filesDir>/theme/3; bitmaps are cached by that full path, so images of different
     * themes do not collide.
     */
    public static ThemeResources getInstance() {
        if (null == instance) {
            instance = new ThemeResources();
        }
        ThemeResources.themeDir = MoplusApp.getAppContext().getFilesDir()
                + "/theme/" + ThemeManager.getInstance().getCurrentThemeId();
        return instance;
    }

    /**
     * 皮肤文件信息
     */
    class DrawableInfo {
        /**
         * Text from the first dot of the file name, so "x.9.png" yields ".9.png" rather than
         * ".png".
         */
        String extension;// 文件后缀
        String fileName;
        /**
         * Full path in the theme; for PNGs it is set only once the file is found, for XML it is
         * set without checking that the file exists.
         */
        String filePath;

        // 图片所在目录对应的dpi
        int density;

        // 以下是xml专用属性
        String folderType;
    }

    /**
     * 清除图片和颜色缓存
     */
    public void clearCache() {
        // Nulling colorValues makes the next themed getColor parse color.xml again.
        if (bitmapCache != null)
            bitmapCache.clear();
        if (colorCache != null)
            colorCache.clear();
        if (colorValues != null)
            colorValues = null;
    }

    /**
     * Builds the theme path for fname: PNGs are searched in xhdpi, hdpi, mdpi, then plain
     * drawable, and the first existing file wins with the dpi from the second row of densityDirs,
     * e.g. a file only in drawable-hdpi gets density 240. Returns null when no PNG exists or the
     * extension is unknown; a name without a dot makes substring(-1) throw, which the callers'
     * catch blocks absorb.
     */
    private DrawableInfo findDrawableInfo(String fname) {
        DrawableInfo info = new DrawableInfo();
        // 得到扩展名,以"."+扩展名拼接最可靠
        info.extension = fname.substring(fname.indexOf("."));
        info.fileName = fname;
        // 先判断png，之后判断xml...
        if (info.extension.equals(".png") || info.extension.equals(".9.png")) {
            for (int index = 0; index < densityDirs[0].length; index++) {
                String path = themeDir + "/" + densityDirs[0][index] + "/" + fname;
                boolean exists = new File(path).exists();
                if (exists) {
                    info.density = Integer.parseInt(densityDirs[1][index]);
                    info.filePath = path;
                    return info;
                }
            }
        } else if (info.extension.equals(".xml")) {
            String path = themeDir + "/" + drawableDir + "/" + fname;
            info.folderType = drawableDir;
            info.filePath = path;
            return info;
        }
        return null;
    }

    /**
     * 根据资源id取出文件名，优先从皮肤目录加载
     */
    private Drawable loadDrawableById(int resId, Resources resources) {
        // resId 0, which parseStateList passes for an item without a drawable attribute, gives
        // null.
        Drawable drawable = null;
        // 先加载皮肤，如果皮肤加载不出来则使用通用默认皮肤
        if (0 != resId) {
            TypedValue tv = new TypedValue();
            // With resolveRefs false the value keeps the resource's file path; the file name is
            // cut from the value's string form as the text after the last '/' up to the next
            // double quote.
            resources.getValue(resId, tv, false);
            // A zero resourceId means there is no file-backed resource to look up, and the method
            // returns null.
            if (0 != tv.resourceId) {
                String drawableInfo = tv.toString();
                String fname = drawableInfo.substring(drawableInfo.lastIndexOf("/") + 1);
                fname = fname.substring(0, fname.indexOf("\""));
                drawable = loadDrawableFromFile(fname, resources);
                // 皮肤中找不到时使用内置资源
                if (null == drawable) {
                    // Fallback when the theme has no file of that name or decoding failed.
                    drawable = resources.getDrawable(resId);
                }
            }
        }
        return drawable;
    }

    /**
     * Same PNG and nine-patch decoding as getDrawable, but with the given Resources, without the
     * RGB_565 case and without XML; any exception, including a null bitmap from a failed decode
     * being dereferenced, ends in null so loadDrawableById falls back.
     */
    private Drawable loadDrawableFromFile(String fname, Resources resources) {
        try {
            DrawableInfo info = findDrawableInfo(fname);
            if (null != info) {
                if (info.extension.equals(".9.png")) {
                    Bitmap bitmap = getBitmap(info.filePath);
                    if (bitmap == null) {
                        Options ops = new Options();
                        // Scales from the folder dpi to the screen dpi while decoding: a 100 px
                        // wide image from drawable-hdpi (240) on a 320 dpi screen decodes to about
                        // 133 px.
                        ops.inDensity = info.density;
                        ops.inTargetDensity = resources.getDisplayMetrics().densityDpi;
                        ops.inTargetDensity = resources.getDisplayMetrics().densityDpi;
                        if (decodeBuffer == null) {
                            decodeBuffer = new byte[16 * 1024];
                        }
                        ops.inTempStorage = decodeBuffer;
                        bitmap = BitmapFactory.decodeFile(info.filePath, ops);
                        putBitmap(info.filePath, bitmap);
                    }
                    // A bitmap without a valid nine-patch chunk builds no drawable and the method
                    // returns null.
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        return new NinePatchDrawable(resources, bitmap, chunk,
                                NinePatchChunk.decode(chunk).padding, null);
                    }
                } else if (info.extension.equals(".png")) {
                    Bitmap bitmap = getBitmap(info.filePath);
                    if (bitmap == null) {
                        Options ops = new Options();
                        ops.inDensity = info.density;
                        ops.inTargetDensity = resources.getDisplayMetrics().densityDpi;
                        if (decodeBuffer == null) {
                            decodeBuffer = new byte[16 * 1024];
                        }
                        ops.inTempStorage = decodeBuffer;
                        bitmap = BitmapFactory.decodeFile(info.filePath, ops);
                        putBitmap(info.filePath, bitmap);
                    }
                    BitmapDrawable bt = new BitmapDrawable(bitmap);
                    // Makes the drawable report its size for the screen density, matching the
                    // density the bitmap was scaled to.
                    bt.setTargetDensity(resources.getDisplayMetrics());//Must
                    return bt;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * With theme id 0 only built-in resources are used; otherwise the key's theme file is tried by
     * extension (nine-patch, PNG, selector XML), and every miss or exception drops through to the
     * built-in fallback, which returns null when drawableResIds holds 0 for the key.
     */
    public Drawable getDrawable(int resTypeId) {
        // 先加载皮肤，如果皮肤加载不出来则使用通用默认皮肤
        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            String fname = this.fileNames.get(resTypeId);
            if (null != fname && ThemeManager.getInstance().getCurrentThemeId() != 0) {
                try {
                    DrawableInfo info = findDrawableInfo(fname);
                    if (null != info) {
                        if (info.extension.equals(".9.png")) {
                            Bitmap bitmap = getBitmap(info.filePath);
                            if (bitmap == null) {
                                Options ops = new Options();
                                // The two chat backgrounds decode as RGB_565, two bytes per pixel
                                // instead of four, at the cost of any alpha channel.
                                if (info.fileName.equals("chat_bg.9.png")
                                        || info.fileName.equals("chatroom_bg.9.png")) {
                                    // 聊天背景图片用RGB_565格式加载
                                    ops.inPreferredConfig = Config.RGB_565;
                                }
                                ops.inDensity = info.density;
                                ops.inTargetDensity = MoplusApp.getAppContext().getResources()
                                        .getDisplayMetrics().densityDpi;
                                if (decodeBuffer == null) {
                                    decodeBuffer = new byte[16 * 1024];
                                }
                                ops.inTempStorage = decodeBuffer;
                                bitmap = BitmapFactory.decodeFile(info.filePath, ops);
                                putBitmap(info.filePath, bitmap);
                            }
                            // A nine-patch file whose bitmap has no valid chunk returns nothing
                            // here and falls through to the built-in resource.
                            byte[] chunk = bitmap.getNinePatchChunk();
                            if (NinePatch.isNinePatchChunk(chunk)) {
                                return new NinePatchDrawable(MoplusApp.getAppContext().getResources(),
                                        bitmap, chunk, NinePatchChunk.decode(chunk).padding, null);
                            }
                        } else if (info.extension.equals(".png")) {
                            Bitmap bitmap = getBitmap(info.filePath);
                            if (bitmap == null) {
                                Options ops = new Options();
                                ops.inDensity = info.density;
                                ops.inTargetDensity = MoplusApp.getAppContext().getResources()
                                        .getDisplayMetrics().densityDpi;
                                if (decodeBuffer == null) {
                                    decodeBuffer = new byte[16 * 1024];
                                }
                                ops.inTempStorage = decodeBuffer;
                                bitmap = BitmapFactory.decodeFile(info.filePath, ops);
                                putBitmap(info.filePath, bitmap);
                            }
                            BitmapDrawable bt = new BitmapDrawable(bitmap);
                            bt.setTargetDensity(MoplusApp.getAppContext().getResources()
                                    .getDisplayMetrics());//Must
                            return bt;
                        } else if (info.extension.equals(".xml")) {
                            // Builds the selector from the built-in XML in xmlResIds; a key
                            // missing from xmlResIds throws on unboxing and ends in the fallback.
                            if (drawableFolder.equals(info.folderType)) {
                                StateListDrawable slDrawable = new StateListDrawable();
                                parseStateList(MoplusApp.getAppContext().getResources(), MoplusApp
                                                .getAppContext().getResources()
                                                .getXml(xmlResIds.get(resTypeId)),
                                        slDrawable);
                                return slDrawable;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached when the theme is off, the key has no theme file, the file is missing, or
        // decoding or parsing failed.
        int resId = drawableResIds.get(resTypeId);
        if (0 == resId) {
            return null;
        } else {
            return MoplusApp.getAppContext().getResources().getDrawable(resId);
        }
    }

    /**
     * Changes state list xml files to StateListDrawable
     *
     * @param parser
     * @param slDrawable
     * @throws XmlPullParserException
     * @throws IOException
     */
    public void parseStateList(Resources res, XmlPullParser parser, StateListDrawable slDrawable)
            throws XmlPullParserException, IOException {
        // The AttributeSet follows the parser's current position, so reading it while on an item
        // tag yields that item's attributes.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips the prolog and comments up to the root element; a document with no element throws
        // below.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException("No selector tag found");
        }

        // Items are read at one level below the selector; the loop ends at the selector's closing
        // tag, whose depth is lower, and deeper nested tags are skipped by the depth check.
        int depth = parser.getDepth();
        depth++;

        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= depth)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            int currDepth = parser.getDepth();
            if (currDepth != depth) {
                continue;
            }

            if (parser.getName().equals("item")) {
                // parse child
                int drawableResId = 0;
                int i = 0;
                int[] states;
                // At most one state per attribute, so the array is sized to the count; scanning
                // stops at the first attribute without a resource id.
                int nrAttrs = attrs.getAttributeCount();
                states = new int[nrAttrs];
                for (int j = 0; j < nrAttrs; j++) {
                    int id = attrs.getAttributeNameResource(j);
                    if (id == 0) {
                        break;
                    }
                    if (id == android.R.attr.drawable) {
                        drawableResId = attrs.getAttributeResourceValue(j, 0);
                    } else {
                        // A true state is stored as its attribute id and a false one as the
                        // negated id, e.g. state_pressed="true" gives +id and
                        // state_enabled="false" gives -id.
                        states[i++] = attrs.getAttributeBooleanValue(j, false) ? id : -id;
                    }
                }

                // Cuts the array to the i states found; an item with no state attributes gets an
                // empty set, which matches any state, so item order decides which entry wins.
                states = StateSet.trimStateSet(states, i);
                // May be null when the item has no drawable attribute or the resource is not
                // file-backed.
                Drawable drawable = loadDrawableById(drawableResId, res);
                slDrawable.addState(states, drawable);
            }
        }
    }

    /**
     * With a theme active, returns the cached color if present; otherwise opens color.xml on each
     * uncached call, parses it only while colorValues is null, and caches the value for the key. A
     * missing file, bad XML, or a name absent from the file (the null from colorValues unboxes and
     * throws) all land in the catch and the built-in color is used.
     */
    public int getColor(int resTypeId) {

        // 先加载皮肤，如果皮肤加载不出来则使用通用默认皮肤
        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            // 此处看以后是否需要异步缓存
            if (null != colorCache.get(resTypeId)) {
                return colorCache.get(resTypeId);
            }
            try {
                String path = themeDir + "/" + colorFolder + ".xml";
                String colorName = colorNames.get(resTypeId);
                XmlPullParser xpp = Xml.newPullParser();
                FileInputStream in = new FileInputStream(path);
                try {
                    xpp.setInput(in, "UTF-8");
                    // 将所有颜色都缓存进colorValues,暂时认为colorname都不会重复
                    if (colorValues == null) {
                        colorValues = parseColors(MoplusApp.getAppContext().getResources(), xpp);
                    }
                } finally {
                    in.close();
                }
                int color = colorValues.get(colorName);
                colorCache.put(resTypeId, color);
                return color;
            } catch (Exception e) {
            }
        }
        int resId = drawableResIds.get(resTypeId);
        if (0 == resId) {
            // 0 as an ARGB int is fully transparent black.
            return 0;
        } else {
            return MoplusApp.getAppContext().getResources().getColor(resId);
        }

    }

    /**
     * Collects every <color name="...">value</color> into a new map; a later duplicate name
     * replaces the earlier one, and a value Color.parseColor rejects throws and aborts the whole
     * parse.
     */
    private HashMap<String, Integer> parseColors(Resources res, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        HashMap<String, Integer> colorValues = new HashMap<String, Integer>();
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            type = parser.next();
            if (type == XmlPullParser.START_TAG && parser.getName().equals("color")) {
                String nameKey = attrs.getAttributeValue(null, "name");
                int colorValue = Color.parseColor(parser.nextText());
                colorValues.put(nameKey, colorValue);
            }
        }
        return colorValues;
    }

    /**
     * Returns null for a null or empty key, before any bitmap has been cached, or when the cached
     * bitmap was recycled; a recycled entry is also removed so the caller decodes and stores a
     * fresh one.
     */
    public Bitmap getBitmap(String imgUrl) {
        Bitmap bmp = null;
        if (null != imgUrl && imgUrl.length() != 0 && null != bitmapCache) {
            bmp = bitmapCache.get2(imgUrl);
            // 如果bitmap不为空，但是isRecycled了
            if (null != bmp && bmp.isRecycled()) {
                bitmapCache.remove(imgUrl);
                bmp = null;
            }
        }
        return bmp;
    }

    /**
     * Creates the cache on first use; callers store the result of decodeFile as is.
     */
    public void putBitmap(String url, Bitmap bmp) {
        if (null == bitmapCache) {
            bitmapCache = new BitmapLruCache();
        }

        bitmapCache.put(url, bmp);
    }
}
