package com.garvolor.core.domain

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/**
 * Stores this job in the reference, so it can be taken back and canceled later.
 */
fun Job.setTo(reference: AtomicReference<Job?>) {
    reference.set(this)
}
