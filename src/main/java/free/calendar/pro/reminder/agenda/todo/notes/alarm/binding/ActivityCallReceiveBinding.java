/*
 * Declares typed references for the call-receive screen, which a concrete subclass fills from a
 * mapped view array. The constructor receives every view in a fixed parameter order and stores the
 * eleven that have a public final field here. One stored reference is a nested binding for an
 * included event-editing layout rather than a plain view.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.ex.chips.RecipientEditTextView;

public abstract class ActivityCallReceiveBinding extends ViewDataBinding {

  public final LinearLayout adContent;

  public final AppCompatImageButton btnDial;

  public final AppCompatImageView btnExit;

  public final AppCompatImageButton btnSms;

  public final ImageView contactAvatar;

  public final TextView contactName;

  public final TextView contactNumber;

  /**
   * This is a binding object, not a view. The included layout's views are reached through it, and
   * the Impl subclass forwards invalidation, pending checks and execution to it.
   */
  public final EventEditBaseBinding editEventInclude;

  public final RelativeLayout mainCoordinator;

  public final LinearLayout remindersRow;

  public final ScrollView scrollView;

  /**
   * Parameters are in alphabetical order of view name, and the subclass passes array slots by
   * index in exactly this order. Inserting a parameter means reordering that cast list too, and a
   * slot passed to the wrong position fails with ClassCastException only where the types differ.
   */
  protected ActivityCallReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adContent, RecipientEditTextView attendees, Spinner availability,
      AppCompatImageButton btnDial, AppCompatImageView btnExit, AppCompatImageButton btnSms,
      ConstraintLayout callReceiverActivity, ImageView contactAvatar, TextView contactName,
      TextView contactNumber, EditText description, EventEditBaseBinding editEventInclude,
      RelativeLayout headerSection, TextView loadingMessage, RelativeLayout mainCoordinator,
      TextView organizer, TextView organizerLabel, LinearLayout organizerRow,
      LinearLayout placeHolderOnly, TextView reminderAdd, LinearLayout reminderItemsContainer,
      TextView remindersGroupLabel, LinearLayout remindersRow, TextView repeatsLabel,
      TextView responseLabel, RadioButton responseMaybe, RadioButton responseNo,
      LinearLayout responseRow, RadioGroup responseValue, RadioButton responseYes, TextView rrule,
      ScrollView scrollView, Spinner visibility) {
    // ViewDataBinding sizes its per-field listener storage from _localFieldCount, and the subclass
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContent = adContent;
    this.btnDial = btnDial;
    this.btnExit = btnExit;
    this.btnSms = btnSms;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.editEventInclude = editEventInclude;
    this.mainCoordinator = mainCoordinator;
    this.remindersRow = remindersRow;
    this.scrollView = scrollView;
  }
}
