/*
 * Holds a work request's UUID id, its workSpec and its string tags.
 */
package app.work

import java.util.UUID

class WorkItem(val id: UUID, val workSpec: a1.o_2, val tags: Set<String>)
