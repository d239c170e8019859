package com.quararo.food.data.network.entity.api

// The explore call sends an empty body; the server answers with a temporary user and token.
class ExploreApiRequest
