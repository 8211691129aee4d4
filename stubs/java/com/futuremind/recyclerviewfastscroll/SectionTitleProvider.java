// Stand-in for the recyclerview-fastscroll library's section title source: an adapter that names the
// section of each row for the scroller's bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
