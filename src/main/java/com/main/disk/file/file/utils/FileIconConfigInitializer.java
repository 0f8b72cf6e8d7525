/*
 * Supplies, as a no-argument Kotlin function object, the JSON table that groups file extensions by
 * category and icon name. Each call to invoke() parses the embedded text again and returns a new
 * object. FileIconHelper hands the shared instance to a Kotlin lazy holder, so in practice the
 * text is parsed once per process.
 */
package com.main.disk.file.file.utils;

import org.json.JSONObject;

final class FileIconConfigInitializer extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    /**
     * The single shared function object, set in the static block; FileIconHelper passes it to
     * kotlin.LazyKt.lazy as the initializer.
     */
    public static final FileIconConfigInitializer instance;

    @Override
    public Object invoke() {
        // Delegates to loadFileIconConfig, so every direct call returns a freshly parsed object
        // rather than a cached one.
        return loadFileIconConfig();
    }

    static {
        FileIconConfigInitializer initializer = new FileIconConfigInitializer();
        instance = initializer;
    }

    /**
     * Top-level keys are categories such as "audio" or "video". Each maps icon names to one
     * extension string or to an array of extensions. The "definition" category instead holds an
     * ordered list of video quality names.
     */
    public final JSONObject loadFileIconConfig() {
        try {
            // The text is a literal, so parsing does not depend on input; any JSONException from
            // the parser reaches the catch below.
            return new JSONObject("{\n   \"application\": {\n       \"apk\": \"apk\",\n       \"bat\": \"bat\",\n       \"exe\": \"exe\",\n       \"ipa\": \"ipa\",\n       \"msi\": \"msi\"\n   },\n   \"archive\": {\n       \"archive\": [\"rar\",\"zip\", \"iso\", \"cab\", \"7z\", \"msi\", \"z\", \"tar\", \"dmg\", \"wim\", \"mbr\", \"arj\", \"xz\", \"rpm\", \"lzh\", \"vhd\", \"lzma\", \"udf\", \"xar\", \"squashfs\", \"cramfs\", \"gzip\", \"fat\", \"cpio\", \"bzip2\", \"hfs\", \"ntfs\"]   },\n   \"audio\": {\n       \"ape\": \"ape\",\n       \"audio\": [\"wav\", \"midi\", \"mid\", \"flac\", \"aac\", \"m4a\", \"ogg\", \"amr\", \"caf\", \"aifc\", \"aiff\", \"acc\"],\n       \"mp3\": \"mp3\",\n       \"wma\": \"wma\"\n   },\n   \"code\": {\n       \"code\": [\"c\", \"cpp\", \"asp\", \"js\", \"php\", \"tpl\", \"xml\",\"h\", \"cs\", \"plist\", \"py\", \"rb\"],\n       \"css\": [\"css\", \"sass\", \"scss\", \"less\"],\n       \"html\": [\"htm\", \"html\"]\n   },\n   \"document\": {\n       \"ass\": \"ass\",\n       \"chm\": \"chm\",\n       \"doc\": [\"doc\", \"docx\", \"docm\", \"dot\", \"dotx\", \"dotm\"],\n       \"key\": \"key\",\n       \"log\": \"log\",\n       \"xmind\": \"xmind\",\n       \"numbers\": \"numbers\",\n       \"pages\": \"pages\",\n       \"pdf\": \"pdf\",\n       \"ppt\": [\"ppt\", \"pptx\", \"pptm\", \"pps\", \"pot\"],\n       \"srt\": \"srt\",\n       \"ssa\": \"ssa\",\n       \"torrent\": \"torrent\",\n       \"txt\": \"txt\",\n       \"xls\": [\"xls\", \"xlsx\", \"xlsm\", \"xltx\", \"xltm\", \"xlam\", \"xlsb\"]\n   },\n   \"image\": {\n       \"gif\": \"gif\",\n       \"img\": [\"bmp\", \"exif\"],\n       \"tif\": [\"tif\", \"tiff\"],\n       \"jpg\": [\"jpg\", \"jpeg\"],\n       \"png\": \"png\",\n       \"raw\": \"raw\",\n       \"svg\": \"svg\"\n   },\n   \"source\": {\n       \"ai\": \"ai\",\n       \"fla\": \"fla\",\n       \"psd\": \"psd\"\n   },\n   \"video\": {\n       \"3gp\": [\"3g2\", \"3gp\", \"3gp2\", \"3gpp\"],\n       \"avi\": \"avi\",\n       \"flv\": \"flv\",\n       \"mkv\": \"mkv\",\n       \"mov\": \"mov\",\n       \"mp4\": [\"mp4\", \"mpeg4\"],\n       \"rm\": \"rm\",\n       \"rmvb\": \"rmvb\",\n       \"swf\": \"swf\",\n       \"video\": [\"mpe\", \"mpeg\", \"mpg\", \"asf\", \"ram\", \"m4v\", \"vob\", \"divx\", \"webm\"],\n       \"wmv\": \"wmv\",\n       \"mts\": \"mts\",\n       \"m2ts\": \"m2ts\",\n       \"mpg\": \"mpg\",\n       \"dat\": \"dat\"\n   },\n   \"folder\": {\n       \"folder\": \"folder\"\n   },\n   \"definition\": {\n       \"video_quality\": [ \"sd\",\"hd\",\"fhd\",\"1080p\", \"4K\",\"origin\"]\n   }\n }");
        } catch (Throwable e) {
            // rethrowUnchecked always throws the original exception; the outer throw only gives
            // the compiler an exit path with no return value.
            throw rethrowUnchecked(e);
        }
    }

    FileIconConfigInitializer() {
        // The zero passed up is the function's arity, matching invoke() taking no arguments.
        super(0);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
