<?xml version="1.0" encoding="UTF-8"?>
<!-- Flattens the connections of an SBML model into a directed edge list for
     the controllability scripts: one line "source<TAB>target" (repeats are dropped by the scripts),
     from every reactant and every modifier of a reaction to each of its products. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:for-each select="//*[local-name()='reaction']">
      <xsl:variable name="sources" select="*[local-name()='listOfReactants']/*[local-name()='speciesReference']/@species
                                          | *[local-name()='listOfModifiers']/*[local-name()='modifierSpeciesReference']/@species"/>
      <xsl:variable name="products" select="*[local-name()='listOfProducts']/*[local-name()='speciesReference']/@species"/>
      <xsl:for-each select="$sources">
        <xsl:variable name="s" select="string(.)"/>
        <xsl:for-each select="$products">
          <xsl:value-of select="concat($s, '&#9;', string(.), '&#10;')"/>
        </xsl:for-each>
      </xsl:for-each>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
