// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package platform;

import android.app.Person;

/** Person.toAndroidPerson for the builder's people list, whose entries are android.app.Person here. */
public final class NotificationExtras {
    private NotificationExtras() {
    }

    public static Person extend(Object person) {
        // Casts; toAndroidPerson builds a new Person.
        return (Person) person;
    }
}
