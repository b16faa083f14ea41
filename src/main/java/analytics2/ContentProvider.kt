package analytics2

import keyvalue.KeyValue

/**
 * A screen that provides the navigation info to use as analytics source when it holds none.
 */
interface ContentProvider {

    val defaultNavigationInfo: KeyValue?
}
