/*
 * Resolves a layout resource id and its inflated root view to the binding object for six of the
 * app's layouts, and names one library mapper for lookups outside that set. Each call first turns
 * the resource id into a local number from 1 to 6 using a static table filled once when the class
 * loads. It then checks the root view's tag string against the single variant accepted for that
 * layout, and only then constructs the binding. An unknown id yields null, while a missing or
 * mismatched tag throws.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivityCallReceiveBindingImpl;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivityQuitConfirmBindingImpl;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivitySplashBindingImpl;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.WeatherWidgetBinding;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.DayWidgetBinding;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.EventEditBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCALLRECEIVE = 1;

  private static final int LAYOUT_ACTIVITYQUITCONFIRM = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_ACTIVITYWEATHERDETAIL = 4;

  private static final int LAYOUT_DAYFRAGMENT = 5;

  private static final int LAYOUT_EDITEVENT1 = 6;

  /**
   * The capacity of 6 fits the six entries put in the static block. Adding a layout takes a new
   * constant, a put here and a case in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.activity_call_receive, LAYOUT_ACTIVITYCALLRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.activity_quit_confirm, LAYOUT_ACTIVITYQUITCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.activity_weather_detail, LAYOUT_ACTIVITYWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.day_fragment, LAYOUT_DAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.edit_event_1, LAYOUT_EDITEVENT1);
  }

  /**
   * Returns a list holding one mapper from the library's baseAdapters package, to be consulted
   * alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: layoutId = R.layout.activity_splash gives 3, while an id not in the table
    // gives 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read once before the switch because every case compares it. A view inflated
      // without binding tags fails here, before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALLRECEIVE: {
          // Only the "_0" variant tag is accepted. For the splash case, a root tagged
          // "layout/activity_splash_0" builds ActivitySplashBindingImpl, and any other string,
          // such as one ending in "_1", throws IllegalArgumentException with the received tag in
          // the message.
          if ("layout/activity_call_receive_0".equals(tag)) {
            return new ActivityCallReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUITCONFIRM: {
          if ("layout/activity_quit_confirm_0".equals(tag)) {
            return new ActivityQuitConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quit_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // This case and the next build classes whose names differ from their layout names, while
        // the tag check still uses the layout name. To find the class for a layout, follow the
        // case, not the name.
        case  LAYOUT_ACTIVITYWEATHERDETAIL: {
          if ("layout/activity_weather_detail_0".equals(tag)) {
            return new WeatherWidgetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYFRAGMENT: {
          if ("layout/day_fragment_0".equals(tag)) {
            return new DayWidgetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for day_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITEVENT1: {
          if ("layout/edit_event_1_0".equals(tag)) {
            return new EventEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_event_1 is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the table lookup returned 0, meaning the layout id is not one of the six.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and a missing tag on it throws RuntimeException for any layout
      // in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
