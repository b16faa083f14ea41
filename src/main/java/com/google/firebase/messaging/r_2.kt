package com.google.firebase.messaging

// A message that a RemoteMessageSource dispatches to its listeners.
class r_2
