package app.di2

/** Implemented by the application: gives the editorial screens their dependency component. */
interface LmdEditorialComponentProvider : ComponentProvider {

    val lmdEditorialComponent: EmbeddedContentComponent

    override fun getEmbeddedContentComponent(): EmbeddedContentComponent = lmdEditorialComponent
}
