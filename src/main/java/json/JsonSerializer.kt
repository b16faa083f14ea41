package json

/** The application's JSON serializer, given by the application component (no member of it is called in the tree). */
interface JsonSerializer
