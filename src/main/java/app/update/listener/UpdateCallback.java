/*
 * Declares callbacks for an update check, plus one that delivers WifiInfo2 items.
 */
package app.update.listener;

import com.app.model.WifiInfo2;

import java.util.List;

public interface UpdateCallback {

    void onStart();

    void onResult(boolean isUpdate);

    void onFinish();

    void onFilesReady(List<WifiInfo2> files);
}
