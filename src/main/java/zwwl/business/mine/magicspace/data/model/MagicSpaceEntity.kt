/*
 * The coin, card and box counts; any count missing from the response stays 0.
 */
package zwwl.business.mine.magicspace.data.model

/**
 * The student's magic-space amounts.
 */
class MagicSpaceEntity {
    var coin_amount: Long = 0
    var card_amount: Int = 0
    var box_amount: Int = 0
}
