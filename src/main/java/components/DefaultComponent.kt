package components

import factories.Component

// Written from its caller (androidx.compose.animation.g_2): the component a factory creates by default.
class DefaultComponent : Component
