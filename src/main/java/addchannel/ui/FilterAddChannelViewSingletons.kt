/*
 * Holds one shared ComposableLambda wrapping FilterAddChannelViewLambda, under the same key that
 * lambda uses for its trace event.
 */
package addchannel.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object FilterAddChannelViewSingletons {
  val lambda1: ComposableLambda =
      composableLambdaInstance(-299275979, false, FilterAddChannelViewLambda)
}
