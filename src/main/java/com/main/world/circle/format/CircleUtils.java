/*
 * Formats and shares circle posts and replies. buildReplySpannable builds reply text in stages: it
 * expands image tags through replaceImageTag, swaps line tags for a screen-wide dash line from
 * createDividerLine, and hands the text to applyLinkSpans, which replaces link tags with their
 * urls and marks them with clickable spans. The share helpers gate the model through canShareTopic
 * or canShareHomePost, build a post address with getPostUrl, and pass it to CommonUtils share
 * calls or start FriendCircleShareLinkActivity. The remaining helpers build reward rows, read
 * image bounds from files and pick a title from post elements.
 */
package com.main.world.circle.format;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.CircleTopicRepliesAdapter$DefensiveUrlSpan;
import com.main.world.circle.model.HomePostDetailsModel;
import com.main.world.circle.model.NameValue;
import com.main.world.circle.model.NamedCounter;
import com.main.world.circle.model.PostDetailModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.RewardItem;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.ImageModel2;
import com.main.world.legend.model.PostModel2;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.StorageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleUtils {

    /**
     * Matches a whole image tag with one or more digits after idx=.
     */
    private static Pattern imagePattern = Pattern.compile("\\{:/image idx=(\\d)+\\}");

    public static Pattern linkPattern = Pattern.compile("\\{:/link idx=(\\d)+\\}");

    /**
     * Built once when the class loads, so DiskApplication must already have an instance with
     * resources at that point.
     */
    public static String lineDivider = createDividerLine();

    public static SerializableSpannableText buildReplySpannable(ReplyModel model) {
        ArrayList<NamedCounter> images = model.getImages();
        // Runs of two or more matching break characters are collapsed to one newline before any
        // tag is expanded.
        String content = model.getContent().trim().replaceAll("[\n|\r]{2,}", "\n");
        // Each index from 0 to size minus 1 replaces its own tag, so with two images the tags
        // idx=0 and idx=1 both become img elements.
        for (int i = 0, size = images.size(); i < size; i++) {
            content = CircleUtils.replaceImageTag(content, model, i);
        }
        // The divider ends in a newline, so the collapse is repeated after the line tags are
        // expanded.
        content = content.replaceAll("\\{:/line\\}", lineDivider)
                .replaceAll("[\n|\r]{2,}", "\n");
        CharSequence replySpannableSB = applyLinkSpans(content, model.getLinks(), model);
        //删除末尾的换行
        int contentLength = replySpannableSB.length();
        int index = contentLength;

        // Trailing newlines are cut one at a time from the end: for the text ab followed by two
        // newlines, both newlines are cut and the loop stops at b.
        while (index-- > 0) {
            if (replySpannableSB.charAt(index) == '\n') {
                replySpannableSB = replySpannableSB.subSequence(0, index);
            } else {
                break;
            }
        }
        SerializableSpannableText contentText = new SerializableSpannableText();
        contentText.append(replySpannableSB);
        return contentText;
    }

    /**
     * Replaces every link tag in order with the url from the pair at the same position in nvs, so
     * nvs needs at least as many entries as there are tags, or get throws
     * IndexOutOfBoundsException. Urls that are themselves image tags are inserted without a span.
     * Every other url gets a ReplyLinkRange from the tag's start over the url's length, which
     * becomes a DefensiveUrlSpan once all tags are replaced. With null or empty nvs, the trimmed
     * text is returned with no spans.
     */
    public static Spanned applyLinkSpans(CharSequence source, ArrayList<NameValue> nvs, ReplyModel model) {
        List<ReplyLinkRange> spans = new ArrayList<ReplyLinkRange>();

        String content = source.toString().trim();
        if (nvs != null && nvs.size() > 0) {
            Matcher m = linkPattern.matcher(content);
            int idx = 0;
            while (m.find()) {
                int start = m.start();

                String name = nvs.get(idx).getName();
                String url = nvs.get(idx).getValue().trim();

                if (imagePattern.matcher(url).matches()) {
                    if (model != null) {
                        // Reads the character before the closing brace as the image index; for
                        // {:/image idx=3} that is 3, which replaceImageTag then expands when a
                        // model is given.
                        String tail = url.substring(url.length() - 2, url.length() - 1);
                        if (TextUtils.isDigitsOnly(tail)) {
                            url = replaceImageTag(url, model, Integer.parseInt(tail));
                        }
                    }
                    // quoteReplacement keeps any dollar sign or backslash in the url literal
                    // instead of reading it as a group reference.
                    content = m.replaceFirst(Matcher.quoteReplacement(url));
                } else {
                    content = m.replaceFirst(Matcher.quoteReplacement(url));
                    spans.add(new ReplyLinkRange(name, start, start + url.length()));
                }
                // replaceFirst returns a new string, so a fresh matcher is needed. The tag just
                // found is always the first one left, so ranges recorded earlier keep their
                // offsets.
                m = linkPattern.matcher(content);
                idx++;
            }

        }

        SpannableString replySpannableSB = new SpannableString(content);

        for (ReplyLinkRange s : spans) {
            //防止span越界
            if (s.end <= content.length()) {
                replySpannableSB.setSpan(new CircleTopicRepliesAdapter$DefensiveUrlSpan(s.url), s.start, s.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return replySpannableSB;
    }

    /**
     * Builds a regex for the given index and replaces every occurrence with an img element naming
     * that image: index 0 with name a.jpg turns {:/image idx=0} into <img src="a.jpg"/>. An index
     * past the end of the model's image list throws from get.
     */
    public static String replaceImageTag(final String content, ReplyModel tplModel, int index) {
        String ret = content;
        ArrayList<NamedCounter> images = tplModel.getImages();
        ret = ret.replaceAll(String.format("\\{:/image idx=%1$s\\}", index)
                , String.format("<img src=\"%1$s\"/>", images.get(index).getName()));

        return ret;

    }

    /**
     * Measures a dash at 26sp and repeats it enough times to cover the screen width, rounding up:
     * a 1080 pixel screen with a 31 pixel dash gives 34.8, so 35 dashes, while a 30 pixel dash
     * gives exactly 36.
     */
    private static String createDividerLine() {
        TextPaint paint = new TextPaint();
        Resources resources = DiskApplication.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, metrics);
        paint.setTextSize(textSize);
        float strokeWidth = paint.measureText("-");
        StringBuilder line = new StringBuilder();
        float width = metrics.widthPixels;
        int fixedLength = (int) (width / strokeWidth);
        if (width % strokeWidth != 0) {
            fixedLength += 1;
        }
        for (int i = 0; i < fixedLength; i++) {
            line.append("-");
        }
        line.append("\n");
        return line.toString();
    }

    /**
     * Inflates a reward row whose title reads user, reward label, author. The user name at the
     * start and the author name at the end each get the same foreground colour span. For user A,
     * label x and author B the title is A x B, coloured over offsets 0 to 1 and 4 to 5.
     */
    public static View createRewardView(final LayoutInflater inflater, final ViewGroup parent, final ReplyModel replyModel,
            final RewardItem model) {

        View ret = inflater.inflate(R.layout.item_reply_reward, parent, false);
        TextView userName = (TextView) ret.findViewById(R.id.reward_title);
        TextView amount = (TextView) ret.findViewById(R.id.reward_count);
        TextView time = (TextView) ret.findViewById(R.id.reward_time);

        String rewardTitle = model.getUserName() + " " + DiskApplication.getInstance().getString(R.string.reward) + " "
                + replyModel.getAuthorName();

        SpannableString asManage = new SpannableString(rewardTitle);
        asManage.setSpan(new ForegroundColorSpan(Color.rgb(22, 126, 251)),
                rewardTitle.length() - replyModel.getAuthorName().length(), rewardTitle.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        asManage.setSpan(new ForegroundColorSpan(Color.rgb(22, 126, 251)), 0, model.getUserName().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        userName.setText(asManage);

        amount.setText("+" + model.getAmount());
        // Reward time is in seconds and is scaled to milliseconds for the formatter.
        time.setText(TimeFormatter.getInstance().formatDayTime(model.getTime() * 1000L));

        return ret;
    }

    /**
     * The address is the base picked by the SettingUtil flag, followed by gid, /T, tid and .html;
     * gid 12 and tid 34 give the base plus 12/T34.html.
     */
    public static String getPostUrl(final PostDetailModel model) {
        StringBuilder replyUrl = new StringBuilder();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo())
            replyUrl.append("http://portal2.example/");
        else
            replyUrl.append("http://portal.example/");
        replyUrl.append(model.gid).append("/T").append(model.tid).append(".html");
        return replyUrl.toString();
    }

    /**
     * Same layout, but always uses the base the other overloads pick when the flag is off.
     */
    public static String getPostUrl(final PostModel model) {
        StringBuilder replyUrl = new StringBuilder();
        replyUrl.append("http://portal.example/");
        replyUrl.append(model.gid).append("/T").append(model.tid).append(".html");
        return replyUrl.toString();
    }

    public static String buildTopicUrl(@NonNull String groupId, @NonNull String topicId) {
        StringBuilder replyUrl = new StringBuilder();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo())
            replyUrl.append("http://portal2.example/");
        else
            replyUrl.append("http://portal.example/");
        replyUrl.append(groupId).append("/T").append(topicId).append(".html");
        return replyUrl.toString();
    }

    /**
     * Stops after the deletion toast from canShareTopic, or silently when the subject is empty; a
     * post without a picture is shared with an empty image string.
     */
    public static void shareTopicToApp(Activity ctx, PostDetailModel model, int shareType) {
        if (!canShareTopic(ctx, model)) {
            return;
        }

        if (TextUtils.isEmpty(model.getSubject())) {
            return;
        }
        String shareUrl = getPostUrl(model);
        String img = "";
        if (!TextUtils.isEmpty(model.getPic())) {
            img = model.getPic();
        }
        CommonUtils.shareImageDefault(ctx, img, model.getSubject(), shareUrl, shareType);
    }

    /**
     * Returns without feedback when topic or url is empty; a null or empty image becomes an empty
     * string before the call.
     */
    public static void shareToApp(Activity ctx, String topic, String shareUrl, String img, int shareType) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        CommonUtils.shareImageDefault(ctx, img, topic, shareUrl, shareType);
    }

    public static void shareToAppWithExtra(Activity ctx, String topic, String shareUrl, String img, String extra,
            int shareType) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        CommonUtils.shareImage(ctx, img, topic, shareUrl, shareType, extra);
    }

    /**
     * Shares model.url as given; after the availability gate, only the title is checked for
     * emptiness.
     */
    public static void shareHomePostToApp(Activity ctx, HomePostDetailsModel model, int shareType) {
        if (!canShareHomePost(ctx, model)) {
            return;
        }

        if (TextUtils.isEmpty(model.title)) {
            return;
        }
        String shareUrl = model.url;
        String img = "";
        if (!TextUtils.isEmpty(model.imageUrl)) {
            img = model.imageUrl;
        }
        CommonUtils.shareImageDefault(ctx, img, model.title, shareUrl, shareType);
    }

    /**
     * The text is the share format filled with the subject and the post address; a missing subject
     * is logged and nothing is shared.
     */
    public static void shareTopicAsText(Activity ctx, PostDetailModel model) {
        if (!canShareTopic(ctx, model)) {
            return;
        }

        if (TextUtils.isEmpty(model.getSubject())) {
            Logger.warn("CircleUtils", "share2CommonApp PostDetailModel's title is null! check api!");
            return;
        }

        String title = ctx.getString(R.string.circle_topic_share_format, model.getSubject(), getPostUrl(model));

        CommonUtils.shareText(ctx, model.getSubject(), title);
    }

    public static void shareHomePostAsText(Activity ctx, HomePostDetailsModel model) {
        if (!canShareHomePost(ctx, model)) {
            return;
        }

        if (TextUtils.isEmpty(model.title)) {
            Logger.warn("CircleUtils", "share2CommonApp PostDetailModel's title is null! check api!");
            return;
        }

        String title = ctx.getString(R.string.circle_topic_share_format, model.title, model.url);

        CommonUtils.shareText(ctx, model.title, title);
    }

    public static void shareWithDefaultFormat(Activity ctx, String topic, String link, String img) {
        shareWithFormat(ctx, topic, link, img, false);
    }

    /**
     * img is resolved by UrlUtils2 and placed in the format next to topic, using the personal
     * format when isManage is set; link goes to shareText as its first text argument.
     */
    public static void shareWithFormat(Activity ctx, String topic, String link, String img, boolean isManage) {
        if (TextUtils.isEmpty(topic)) {
            Logger.warn("CircleUtils", "share2CommonApp HomePostDetailsModel's title is null! check api!");
            return;
        }

        String imageUrl = UrlUtils2.resolveUrl(img);
        // 分享页面链接
        String title = isManage ? ctx.getString(R.string.home_personal_share_format, topic, imageUrl)
                : ctx.getString(R.string.circle_topic_share_format, topic, imageUrl);

        CommonUtils.shareText(ctx, link, title);
    }

    public static void shareTopicLink(Activity ctx, PostDetailModel model) {
        if (!canShareTopic(ctx, model)) {
            return;
        }
        // The link page receives title, url, desc and ic in the bundle, and ic falls back to the
        // avatar when the post has no picture.
        Intent intent = new Intent(ctx, FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", model.getSubject());
        bundle.putString("url", getPostUrl(model));
        bundle.putString("desc", model.getDesc());
        if (!TextUtils.isEmpty(model.getPic())) {
            bundle.putString("ic", model.getPic());
        } else {
            bundle.putString("ic", model.getAvatar());
        }
        intent.putExtras(bundle);

        ctx.startActivity(intent);
    }

    public static String getLegendTitle(PostModel2 model) {
        String topic = "";
        // Every element is visited and later ones overwrite topic, so the last titled element
        // wins. Types 4 and 6, unknown types and image elements with no images leave it unchanged.
        // An empty result falls back to the plain text, so text followed by an image with an empty
        // title returns getPlainText.
        for (HomeElement element : model.getElements()) {
            switch (element.getElementType()) {
                case 1:
                case 2:
                    List<ImageModel2> imageModels = element.getImageModels();
                    if (imageModels != null && imageModels.size() > 0) {
                        ImageModel2 imageModel2 = imageModels.get(0);
                        topic = imageModel2.getTitle();
                    }
                    break;
                case 3:
                    topic = element.getElementText();
                    break;
                case 4:
                    element.getVideoModel();
                    break;
                case 5:
                case 7:
                    topic = element.getShareLinkModel().getTitle();
                    break;
                case 6:
                    element.getCardModel();
                    break;
            }
        }
        return TextUtils.isEmpty(topic) ? model.getPlainText() : topic;
    }

    public static void shareHomePostLink(Activity ctx, HomePostDetailsModel model) {
        if (!canShareHomePost(ctx, model)) {
            return;
        }
        // Unlike the topic version, no desc goes in the bundle and ic is the image url as given.
        Intent intent = new Intent(ctx, FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", model.title);
        bundle.putString("url", model.url);
        bundle.putString("ic", model.imageUrl);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Null, or a model whose state flag is false, shows the deletion toast and returns false.
     */
    public static boolean canShareTopic(Context ctx, PostDetailModel model) {
        if (model == null || !model.isState()) {
            ToastUtils.showResource(ctx, R.string.circle_topic_delete_fail_tip, 3);
            return false;
        }
        return true;
    }

    public static boolean canShareHomePost(Context ctx, HomePostDetailsModel model) {
        if (model == null || !model.isAvailable()) {
            ToastUtils.showResource(ctx, R.string.circle_topic_delete_fail_tip, 3);
            return false;
        }
        return true;
    }

    public static int[] getImageSize(String path) {
        int[] ret = new int[2];
        if (TextUtils.isEmpty(path)) {
            return ret;
        }

        // inJustDecodeBounds reads only the header, so no pixels are decoded and decodeFile
        // returns null. An unreadable file leaves -1 in both sizes, and an empty path returns 0 by
        // 0.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回bm为空

        ret[0] = options.outWidth;
        ret[1] = options.outHeight;
        return ret;
    }

    // 名称|1|宽x高,...
    public static String buildImageInfoString(List<VoiceMessage> voices) {
        StringBuffer sb = new StringBuffer();
        if (voices == null) {
            return sb.toString();
        }

        // Every entry, the last included, ends in a comma, so two files give
        // a|1|100x200,b|1|50x40, and null gives an empty string.
        for (int i = 0, size = voices.size(); i < size; i++) {
            VoiceMessage voice = voices.get(i);
            int[] size2 = getImageSize(voice.getPath());
            sb.append(voice.getName());
            sb.append("|1|");
            sb.append(size2[0]);
            sb.append("x");
            sb.append(size2[1]);
            sb.append(",");
        }

        return sb.toString();
    }

    public static void copyTextToClipboard(Context context, String text) {
        CommonUtils.copyToClipboard(text, context);
        ToastUtils.showResource(context, R.string.copy_succ, 1);
    }

    public static void copyLinkToClipboard(Context ctx, String url) {
        CommonUtils.copyToClipboard(url, ctx);
        ToastUtils.showResource(ctx, R.string.file_share_copy_link, 1);
    }

    public static void logDebug(String message) {
        Logger.debug("LB", message);
    }
}
