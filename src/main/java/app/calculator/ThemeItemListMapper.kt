/*
 * Function object that turns a theme index into a list holding that theme. It is used to map the
 * selected theme id.
 */
package app.calculator

import app.theme.Themes
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem

class ThemeItemListMapper(val kind:Int):(Int?)->ArrayList<ThemeItem> {
    companion object{
        val themeLookupFirst= ThemeItemListMapper(0)
        val themeLookupSecond= ThemeItemListMapper(1)
        val themeLookupThird= ThemeItemListMapper(2)
    }
    override fun invoke(p1: Int?): ArrayList<ThemeItem> {
        return if(p1==null){
            ArrayList()
        }else{
            // For example, index 2 gives a list holding only Themes.themes[2].
            arrayListOf(Themes.themes[p1])
        }
    }
}
