package androidx.databinding;

/**
 * The app's mapper registry, which the data binding compiler would generate: DataBindingUtil asks it
 * for every layout, and it hands the question to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup goes through this one mapper of the app module.
        addMapper(new free.calendar.pro.reminder.agenda.todo.notes.alarm.DataBinderMapperImpl());
    }
}
