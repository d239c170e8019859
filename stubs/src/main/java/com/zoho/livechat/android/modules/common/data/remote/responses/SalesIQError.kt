// Stand-in for the chat SDK's name of the server error in a response envelope: written from its callers in the tree
// (the conversation manager builds SalesIQError(errorResponse = ...) where the message repository builds
// SalesIQResponse.Error(errorResponse = ...), so both name one class).
package com.zoho.livechat.android.modules.common.data.remote.responses

typealias SalesIQError = SalesIQResponse.Error
