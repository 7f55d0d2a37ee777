package festival.calender.calenderfestival.util;

import android.os.Environment;

public class SupportUtil {

    /**
     * The folder that holds the app's image files; res/xml/file_paths.xml shares it.
     */
    public static String getFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Calendar";
    }
}
