package locale

/** The application's locale, given by the application component (no member of it is called in the tree). */
interface LocaleService
