/*
 * Records the launcher mode in shared preferences and forgets the saved launcher position whenever
 * the mode changes.
 */
package app.widget;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import app.util.ViewUtils;

public final class LauncherConfig {
  public final int mode;
  public int cachedMode = -1;
  public Drawable icon;

  public LauncherConfig(int mode) {
    this.mode = mode;
    // A missing preference store or key counts as mode 2, so mode 1 after a stored 2 clears the x,
    // y and side keys, while a matching mode keeps them.
    if (mode != (ViewUtils.getPreferences() != null ? ViewUtils.getPreferences().getInt("launcher_mode", 2) : 2)) {
      if (ViewUtils.getPreferences() != null) {
        SharedPreferences.Editor edit = ViewUtils.getPreferences().edit();
        edit.remove("launcher_x");
        edit.remove("launcher_y");
        edit.remove("launcher_in_right_side");
        edit.apply();
      }
    }
    if (ViewUtils.getPreferences() != null) {
      SharedPreferences.Editor editor = ViewUtils.getPreferences().edit();
      editor.putInt("launcher_mode", this.mode);
      editor.apply();
    }
  }
}
