package webview

/**
 * Kept by the subscription screen, which makes one for itself (nothing calls a member of it in the tree).
 */
class SubscriptionPresenterFactory
