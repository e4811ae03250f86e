/*
 * Holds one listed audio file: its content uri, its file path, its display name and a mutable
 * checked flag. isChecked and isSelected read the same flag, which only setChecked changes.
 */
package app.data.music;

import android.net.Uri;

/** One audio file listed for cleaning; value is its display name. */
public class ConfigValue {
    public final Uri uri;
    public final String path;
    private final String value;
    private boolean checked;

    public ConfigValue(Uri uri, String path, String value) {
        this.uri = uri;
        this.path = path;
        this.value = value;
    }

    public String getValue() { return value; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isSelected() { return checked; }
}
