package factories

// Written from its caller (androidx.compose.animation.g_2): a factory of components.
interface ComponentFactory {
    fun create(): Array<Component>
}
