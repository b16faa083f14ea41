// Gartetro CMP bridge: prepended to every script evaluated in the consent WebView.
