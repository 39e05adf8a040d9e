package androidx.documentfile.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.a_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.Logger;

public class DocumentFileHelper {
    private static final Logger gDebug;

    static {
        String TAG = Logger.buildTag("");
        gDebug = new Logger(TAG);
    }

    /**
     * 笨鸟模式构造该文件的Uri
     */
    @Nullable
    private static Uri buildUri(Uri parentUri, @Nullable String fileName) {
        String uriString = parentUri.toString();
        StringBuilder stringBuilder = a_2.k(uriString);
        if (uriString.endsWith(Uri.encode(":"))) {
            stringBuilder.append(Uri.encode(fileName));
        } else {
            stringBuilder.append(Uri.encode("/" + fileName));
        }

        return Uri.parse(stringBuilder.toString());
    }

    /**
     * 相比较于系统的{@link DocumentFile#findFile(String)}，
     * 在Builder中的Parent为{@link TreeDocumentFile}时，我们猜测该文件的Uri并直接通过构建{@link TreeDocumentFile}对象，
     * 从而实现直接判断文件是否存在，而不需要用findFile接口遍历文件夹。
     * 如果猜测方式不可行，则仍然走原来的findFile方法。
     *
     * @param context  if parent is {@link TreeDocumentFile} and use guess way to get document instance, this value
     *                 is needed
     * @param parent   the parent file of this
     * @param fileName our target file's display name
     * @return the file with display name
     */
    @TargetApi(21)
    @Nullable
    public static DocumentFile findFileQuickly(Context context,
                                               @NonNull DocumentFile parent,
                                               @Nullable String fileName) {

        if (!(parent instanceof TreeDocumentFile)) {
            gDebug.warn("Parent is not TreeDocumentFile, use original way to find files", null);
            return parent.findFile(fileName);
        }

        // guess way
        Uri fileUri = buildUri(parent.getUri(), fileName);
        if (fileUri == null) {
            gDebug.warn("Build child file uri failed, use original way to find files", null);
            return parent.findFile(fileName);
        }

        gDebug.debug("Child file uri in findFileQuickly: " + fileUri.toString());

        final DocumentFile childDf = new TreeDocumentFile(parent, context, fileUri);
        if (childDf.exists()) {
            gDebug.debug("Find file using TreeDocumentFile constructor successfully");
            return childDf;
        }

        gDebug.debug("Use the old way to find file");
        return parent.findFile(fileName);
    }

}
