package com.cytavel.magiccube.v2.net.request

import com.cytavel.networking.http.core.BaseApiModel

/**
 * The gateway's common request fields (token, ticket, client id, system code, version, system
 * tag), filled in as for every BaseApiModel; card requests copy them into their body.
 */
class MagicRequest : BaseApiModel()
