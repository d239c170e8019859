/*
 * Holds either an error (Left) or a response (Right); fold runs the callback for the side that is
 * held, and isLeft and isRight test which side that is.
 */
package com.quararo.food.data.network.utils

sealed class Either<out L,out R> {
    data class Left<L>(val error:L):Either<L,Nothing>()
    data class Right<R>(val response:R):Either<Nothing, R>()

    fun fold(fnL:(L)->Unit,fnR:(R)->Unit):Any{
        return when(this){
            is Left->fnL(this.error)
            is Right->fnR(this.response)
        }
    }

    fun isLeft():Boolean = this is Left

    fun isRight():Boolean = this is Right

    /**
     * The type parameter shadows the class's own L, and the receiver's content is not used.
     */
    fun<L> left(o:L):Left<L>{
        return Left(o)
    }

    fun<R> right(o:R):Right<R>{
        return Right(o)
    }
}
