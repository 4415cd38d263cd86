/*
 * Holds a typed reference to the splash screen's FrameLayout body container, set once by the
 * subclass constructor.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {

  public final FrameLayout bodyContent;

  /**
   * Receives the view already cast from slot 1 of the mapped array.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bodyContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyContent = bodyContent;
  }
}
