#!/bin/sh
# Stand-in: the Cytoscape desktop program (host of the Cytoscape gadget). Like the real program on
# its first start it creates its apps folder, ~/CytoscapeConfiguration/3/apps/installed, which the
# Cytoscape installer copies its app jar into; it does nothing else.
mkdir -p "$HOME/CytoscapeConfiguration/3/apps/installed"
