package com.ralriren.tienbac.tvremote.utils

import com.google.api.gax.core.FixedCredentialsProvider
import com.google.api.gax.grpc.GrpcTransportChannel
import com.google.api.gax.rpc.FixedTransportChannelProvider
import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.photos.library.v1.PhotosLibraryClient
import com.google.photos.library.v1.PhotosLibrarySettings
import io.grpc.inprocess.InProcessChannelBuilder
import java.io.IOException

/**
 * Builds a Photos Library client that calls the API with the signed-in account's access token.
 */
object PhotosLibraryClientFactory {
    /**
     * System property naming an in-process gRPC server (the Photos stand-in in stubs/) that the
     * client calls instead of Google's endpoint. gRPC sends the token over it, as it counts as
     * private. Unset, the client goes to Google.
     */
    const val IN_PROCESS_SERVER = "photos.inProcessServer"

    /**
     * The token carries no expiry here. Returns null when the client cannot be set up.
     */
    fun createClient(accessToken: String): PhotosLibraryClient? {
        return try {
            val credentials = GoogleCredentials.create(AccessToken(accessToken, null))
            val settings = PhotosLibrarySettings.newBuilder()
                .setCredentialsProvider(FixedCredentialsProvider.create(credentials))
            System.getProperty(IN_PROCESS_SERVER)?.let {
                settings.setTransportChannelProvider(FixedTransportChannelProvider.create(
                    GrpcTransportChannel.create(InProcessChannelBuilder.forName(it).build())))
            }
            PhotosLibraryClient.initialize(settings.build())
        } catch (e: IOException) {
            null
        }
    }
}
