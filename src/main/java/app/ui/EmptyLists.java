package app.ui;

import java.util.List;

/** The shared empty lists. */
public final class EmptyLists {
    public static final List EMPTY = N1.t_2.i_2;
    public static final List<String> strings = N1.t_2.i_2;

    private EmptyLists() {
    }
}
