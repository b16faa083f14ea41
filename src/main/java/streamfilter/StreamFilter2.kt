package streamfilter

/**
 * What a stream filter offers to the code that sets it up and evaluates it: the configurations are
 * injected once the filter is parsed, then [matches] tells whether the filtered item is kept.
 */
interface StreamFilter2 {

    fun setFilterContext(userConf: StreamFilterUserConf?)

    fun setFilterCallback(callback: StreamFilterConf?)

    /** Whether the filtered item passes the filter, with the injected configurations. */
    fun matches(): Boolean
}
