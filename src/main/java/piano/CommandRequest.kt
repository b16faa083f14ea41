package piano

// Written from its caller (the dev settings' ShowVisitorIdDialog): what that dialog is handed, the Piano configuration.
class CommandRequest(val pianoConfig: PianoConfig)
