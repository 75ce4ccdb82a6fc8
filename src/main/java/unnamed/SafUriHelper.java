/*
 * Classifies Storage Access Framework tree URIs by their authority and tree document id, and
 * strips a file extension.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

public class SafUriHelper {
    public boolean isSdCardUri(Uri treeUri) {
        // An SD card tree is one from the external storage provider that points at a volume root
        // (its id ends in ":") and whose id does not contain "primary". "primary:" fails the last
        // test, and "primary:Movies" is not a root.
        return isExternalStorageUri(treeUri) && isRootTreeUri(treeUri) && !isPrimaryStorageUri(treeUri);
    }
    public boolean isPrimaryStorageUri(Uri treeUri) {
        // Before Lollipop this always returns false, and the document id is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isExternalStorageUri(treeUri) && DocumentsContract.getTreeDocumentId(treeUri).contains("primary");
    }
    public boolean isRootTreeUri(Uri treeUri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DocumentsContract.getTreeDocumentId(treeUri).endsWith(":");
    }
    public boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    public static String removeExtension(String fileName) {
        // Cuts at the last dot only if it is after the first character: "clip.mp4" gives "clip"
        // and "a.b.mp4" gives "a.b". ".nomedia" stays the same, and null returns null.
        if (fileName != null && fileName.lastIndexOf(".") > 0) {
            return fileName.substring(0, fileName.lastIndexOf("."));
        }
        return fileName;
    }
}
