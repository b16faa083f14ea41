package viewstate;

/** The page indicator's mode, held by {@link ViewState#mode}; no value of it is read yet. */
public enum Mode {
}
