/*
 * Holds typed references to the quit-confirmation screen's ad container and its two buttons, set
 * once by a subclass constructor.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityQuitConfirmBinding extends ViewDataBinding {

  public final LinearLayout adContainer;

  public final Button btnCancel;

  public final Button btnQuit;

  /**
   * Parameters arrive in alphabetical order of view name, matching the order in which the subclass
   * casts its array slots.
   */
  protected ActivityQuitConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adContainer, Button btnCancel, Button btnQuit, TextView confirmMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnCancel = btnCancel;
    this.btnQuit = btnQuit;
  }
}
