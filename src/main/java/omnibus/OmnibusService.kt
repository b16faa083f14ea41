package omnibus

/** The omnibus service, given by the application component (no member of it is called in the tree). */
interface OmnibusService
