/*
 * Gives the IKEv2 profile a constructor in package config that passes every argument to
 * H1.Ikev2Config unchanged.
 */
package config

class Ikev2Config(
    name: String,
    server: String,
    username: String,
    password: String,
    remoteId: String,
    caCert: String,
) : H1.Ikev2Config(name, server, username, password, remoteId, caCert)
