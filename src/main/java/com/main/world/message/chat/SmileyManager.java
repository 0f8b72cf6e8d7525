/*
 * Loads the chat smiley set once per process, pairing two string arrays of smiley text codes by
 * index with two fixed drawable id arrays. The constructor reads the texts, builds text-to-id maps
 * for static and animated smileys, decodes each static smiley into a SmileyItem list, then
 * compiles one regex matching any static text. Callers get the shared instance through getInstance
 * and read the public maps, list and pattern; nothing in this class changes them after
 * construction.
 */
package com.main.world.message.chat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SmileyManager {
    /**
     * Set once by getInstance and reused on every later call.
     */
    private static SmileyManager instance;
    /**
     * Element i must belong to element i of R.array.default_smiley_texts; buildSmileyMap pairs
     * them purely by position.
     */
    public static final int[] smileyIds = new int[]{
            R.drawable.face_b_woshou, R.drawable.face_b_ok, R.drawable.face_b_xiexie, R.drawable.face_b_ciya,
            R.drawable.face_b_daxiao, R.drawable.face_b_touxiao, R.drawable.face_b_shaxiao, R.drawable.face_b_kaixin, R.drawable.face_b_baibai,
            R.drawable.face_b_xindong,
            R.drawable.face_b_xianhua,
            R.drawable.face_b_feiwen, R.drawable.face_b_shajiao, R.drawable.face_b_liwu, R.drawable.face_b_xiangku,
            R.drawable.face_b_yongbao,
            R.drawable.face_b_kuangwen,
            R.drawable.face_b_haixiu, R.drawable.face_b_fawei, R.drawable.face_b_tuidao, R.drawable.face_b_ku, R.drawable.face_b_tuxie,
            R.drawable.face_b_yiwen, R.drawable.face_b_jingya, R.drawable.face_b_woyun,
            R.drawable.face_b_wocuole, R.drawable.face_b_nvle, R.drawable.face_b_zhuangqiang, R.drawable.face_b_leiben,
            R.drawable.face_b_jion,
            R.drawable.face_b_tanqi,
            R.drawable.face_b_kongju, R.drawable.face_b_lingluan, R.drawable.face_b_mingbai,
            R.drawable.face_b_jiayou, R.drawable.face_b_zhenbang, R.drawable.face_b_guzhang, R.drawable.face_b_nvli,
            R.drawable.face_b_chijing, R.drawable.face_b_cahan, R.drawable.face_b_wuyu, R.drawable.face_b_bishi, R.drawable.face_b_bizui, R.drawable.face_b_bianta,
            R.drawable.face_b_renpin, R.drawable.face_b_ele, R.drawable.face_b_chifan, R.drawable.face_b_shuaya, R.drawable.face_b_shuijiao,
            R.drawable.face_b_hanlaba, R.drawable.face_b_changge,
            R.drawable.face_b_aixin, R.drawable.face_b_xinsui, R.drawable.face_b_zhutou, R.drawable.face_b_bianbian
    };

    /**
     * Paired by position with R.array.default_gif_smiley_texts in the same way as smileyIds.
     */
    public static final int[] gifSmileyIds = new int[]{
            R.drawable.gif_face_b_xiexie, R.drawable.gif_face_b_daxiao, R.drawable.gif_face_b_ciya, R.drawable.gif_face_b_touxiao,
            R.drawable.gif_face_b_daxiao, R.drawable.gif_face_b_haixiu, R.drawable.gif_face_b_nvle, R.drawable.gif_face_b_kuqi,
            R.drawable.gif_face_b_leiben,
            R.drawable.gif_face_b_xiangku,
            R.drawable.gif_face_b_yiwen,
            R.drawable.gif_face_b_chijing, R.drawable.gif_face_b_jingya, R.drawable.gif_face_b_woyun, R.drawable.gif_face_b_tuxie,
            R.drawable.gif_face_b_paizhuan, R.drawable.gif_face_b_zhuangqiang,
            R.drawable.gif_face_b_cahan, R.drawable.gif_face_b_bizui, R.drawable.gif_face_b_jion, R.drawable.gif_face_b_tanqi,
            R.drawable.gif_face_b_lingluan, R.drawable.gif_face_b_ok, R.drawable.gif_face_b_mingbai,
            R.drawable.gif_face_b_xindong,
            R.drawable.gif_face_b_kongju, R.drawable.gif_face_b_zhenbang, R.drawable.gif_face_b_guzhange, R.drawable.gif_face_b_xianhua,
            R.drawable.gif_face_b_feiwen, R.drawable.gif_face_b_geili, R.drawable.gif_face_b_ku, R.drawable.gif_face_b_kaixin,
            R.drawable.gif_face_b_nuli, R.drawable.gif_face_b_kuangwen, R.drawable.gif_face_b_baibai,
            R.drawable.gif_face_b_shajiao, R.drawable.gif_face_b_qiuzuanshi, R.drawable.gif_face_b_qiuvip,
            R.drawable.gif_face_b_safengbi, R.drawable.gif_face_b_woshou, R.drawable.gif_face_b_yongbao,
            R.drawable.gif_face_b_renpin, R.drawable.gif_face_b_bianta, R.drawable.gif_face_b_tuidao, R.drawable.gif_face_b_ele,
            R.drawable.gif_face_b_chifan, R.drawable.gif_face_b_shuaya,
            R.drawable.gif_face_b_shuijiao, R.drawable.gif_face_b_hanlaba, R.drawable.gif_face_b_changge, R.drawable.gif_face_b_aixin,
            R.drawable.gif_face_b_xinsui, R.drawable.gif_face_b_zhutou,
            R.drawable.gif_face_b_bianbian,
            R.drawable.gif_face_b_jiayou, R.drawable.gif_face_b_liwu,
            R.drawable.gif_face_b_dianzan, R.drawable.gif_face_b_tiaopi, R.drawable.gif_face_b_shafa, R.drawable.gif_face_b_ding,
            R.drawable.gif_face_b_naopigu, R.drawable.gif_face_b_koubi, R.drawable.gif_face_b_wuyu, R.drawable.gif_face_b_bishi,
            R.drawable.gif_face_b_keshui, R.drawable.gif_face_b_danding, R.drawable.gif_face_b_manma, R.drawable.gif_face_b_shenmeya,
            R.drawable.gif_face_b_nani, R.drawable.gif_face_b_yaoxiao, R.drawable.gif_face_b_zhuangku, R.drawable.gif_face_b_shaxiao,
            R.drawable.gif_face_b_kaixin,
            R.drawable.gif_face_b_xiangku, R.drawable.gif_face_b_shajiao, R.drawable.gif_face_b_geili,
            R.drawable.gif_face_b_ku, R.drawable.gif_face_b_wocuole
    };

    public static final int[] emptyIds = new int[0];
    public static final int[] emptyGifIds = new int[0];

    /**
     * Filled by buildSmileyMap in smileyIds order, one entry per drawable that loads as non-null.
     */
    public List<SmileyItem> smileyEntries = new ArrayList<>();

    public String[] smileyTexts;
    public String[] gifSmileyTexts;

    /**
     * Built only from smileyTexts, so animated smiley texts are never matched by it.
     */
    public Pattern smileyPattern;
    public HashMap<String, Integer> smileyTextToId;
    public HashMap<String, Integer> gifSmileyTextToId;

    private Context context;

    /**
     * Texts must be read first, because both map builders and the pattern index into them.
     */
    private SmileyManager(Context context) {
        this.context = context;
        smileyTexts = this.context.getResources().getStringArray(R.array.default_smiley_texts);
        gifSmileyTexts = this.context.getResources().getStringArray(R.array.default_gif_smiley_texts);

        smileyTextToId = buildSmileyMap();
        gifSmileyTextToId = buildGifSmileyMap();

        smileyPattern = buildSmileyPattern();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. Only the first caller's context is used, and it is reduced to the
     * application context.
     */
    public static SmileyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SmileyManager.class) {
                if (instance == null) {
                    instance = new SmileyManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private HashMap<String, Integer> buildSmileyMap() {
        // A length mismatch would pair texts with the wrong images, so construction fails instead.
        if (smileyIds.length != smileyTexts.length)
            throw new IllegalStateException("Smiley resource ID/text mismatch");

        HashMap<String, Integer> smileyTextToId = new HashMap<String, Integer>(smileyTexts.length);
        // Used only inside this method, to find the text for each id in the loop below. If a text
        // repeats, the later index wins in smileyTextToId.
        HashMap<Integer, String> smileyIdToText = new HashMap<Integer, String>(smileyTexts.length);
        for (int i = 0; i < smileyTexts.length; i++) {
            smileyTextToId.put(smileyTexts[i], smileyIds[i]);
            smileyIdToText.put(smileyIds[i], smileyTexts[i]);
        }

        // Every drawable is loaded and decoded here, so all static smiley bitmaps stay in memory
        // for as long as the singleton lives.
        for (int smileyId : smileyIds) {
            Drawable drawable = context.getResources().getDrawable(smileyId);
            if (drawable != null) {
                // Each static smiley resource must be a BitmapDrawable, or this cast throws
                // ClassCastException. If an id repeats in smileyIds, every entry for it gets the
                // text from its last position.
                smileyEntries.add(new SmileyItem(smileyIdToText.get(smileyId), smileyId,  ((BitmapDrawable) drawable).getBitmap()));
            }
        }
        return smileyTextToId;
    }

    private HashMap<String, Integer> buildGifSmileyMap() {
        if (gifSmileyIds.length != gifSmileyTexts.length)
            throw new IllegalStateException("Smiley resource ID/text mismatch");

        // Unlike buildSmileyMap, no SmileyItems or bitmaps are made for animated smileys; only the
        // text-to-id lookup exists.
        HashMap<String, Integer> smileyTextToId = new HashMap<String, Integer>(gifSmileyTexts.length);
        for (int i = 0; i < gifSmileyTexts.length; i++) {
            smileyTextToId.put(gifSmileyTexts[i], gifSmileyIds[i]);
        }
        return smileyTextToId;
    }

    private Pattern buildSmileyPattern() {
        // The capacity is only a starting hint; the builder grows as quoted texts are appended.
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);

        // Build smiley pattern
        patternString.append('(');
        for (String s : smileyTexts) {
            // Quoting keeps characters such as brackets or dots in a smiley code literal, so texts
            // "a" and "b" give "(\Qa\E|\Qb\E|".
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for ')', turning the example into "(\Qa\E|\Qb\E)". smileyTexts
        // cannot be empty here because buildSmileyMap already required its length to equal
        // smileyIds.length.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        // Alternatives are tried in array order, so if one text is a prefix of another, the one
        // listed earlier wins at a given position.
        return Pattern.compile(patternString.toString());
    }

    /**
     * Returns the field itself, so any change a caller makes to the map is seen by every other
     * user of the singleton.
     */
    public HashMap<String, Integer> getSmileyTextToId() {
        return smileyTextToId;
    }

    public HashMap<String, Integer> getGifSmileyTextToId() {
        return gifSmileyTextToId;
    }

    /**
     * Exact whole-string lookup against static smiley texts only; animated smiley texts return
     * false.
     */
    public boolean containsSmiley(String text) {
        return smileyTextToId.containsKey(text);
    }
}
