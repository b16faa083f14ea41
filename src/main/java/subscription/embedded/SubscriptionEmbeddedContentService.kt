package subscription.embedded

/** The embedded contents of the subscription screen, given to its view model (no member of it is called in the tree). */
interface SubscriptionEmbeddedContentService
