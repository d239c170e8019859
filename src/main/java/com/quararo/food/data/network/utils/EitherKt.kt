package com.quararo.food.data.network.utils

// Composes this function with f: the result of this is passed on to f.
fun <A,B,C> ((A)->B).c(
    f:(B)->C
):(A)->C{
    return {x:A->f(this(x))}
}

/**
 * A Left passes through with fn never called; a Right's mapped value is rewrapped in Right.
 */
infix fun <T,L,R> Either<L,R>.map(fn:(R)->T):Either<L,T> = flatMap(fn.c(this::right))

fun <L,R> Either<L,R>.getOrElse(o:R):R{
    return when(this){
        is Either.Left->o
        is Either.Right->this.response
    }
}

fun <T,L,R> Either<L,R>.flatMap(fn:(R)->Either<L,T>):Either<L,T>{
    return when(this){
        is Either.Left->Either.Left(this.error)
        is Either.Right->fn(this.response)
    }
}
