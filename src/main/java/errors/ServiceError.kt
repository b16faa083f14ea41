package errors

/** An error of a user service (the favourites' sync): the callers only tell it in the log. */
interface ServiceError
