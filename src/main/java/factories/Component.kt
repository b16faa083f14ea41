package factories

// Written from its caller (androidx.compose.animation.g_2): what a ComponentFactory creates.
interface Component
